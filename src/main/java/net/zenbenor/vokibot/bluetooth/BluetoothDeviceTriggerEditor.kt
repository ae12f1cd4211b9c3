package net.zenbenor.vokibot.bluetooth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.shared.component.StackedScreen
import kotlinx.serialization.Serializable
import net.zenbenor.vokibot.FileDataRepository
import net.zenbenor.vokibot.R
import net.zenbenor.vokibot.common.EditorHeader
import net.zenbenor.vokibot.common.rememberDiscardableState

// Stacked screen that edits a Bluetooth device trigger
@Serializable
data class BluetoothDeviceTriggerEditor(val triggerId: String? = null) : StackedScreen<Unit>() {
    /**
     * Calls the three-argument composable of the same name, not this class's one-argument
     * constructor.
     */
    @Composable
    override fun Screen(nav: StackNavigatorState) =
        BluetoothDeviceTriggerEditor(nav, this, triggerId)
}

/**
 * BluetoothDeviceTriggerEditor - composable para crear/editar
 * disparadores de dispositivo Bluetooth.
 *
 * Permite asignar un nombre y una dirección MAC, escribiéndolos o eligiendo
 * un dispositivo con BluetoothDeviceChooser.
 *
 * @param nav StackNavigatorState para navegar entre editores
 * @param editor Editor que muestra esta pantalla
 * @param editingId ID del trigger a editar, o null si es nuevo
 *
 * @see BluetoothDeviceTrigger Trigger Bluetooth que se guarda
 * @see BluetoothDeviceChooser Selección de dispositivos
 */
@Composable
fun BluetoothDeviceTriggerEditor(
    nav: StackNavigatorState,
    editor: BluetoothDeviceTriggerEditor,
    editingId: String?
) {
    val context = LocalContext.current
    val repository = remember { FileDataRepository.fromContext(context) }

    var nameState by rememberSaveable { mutableStateOf("") }
    var macState by rememberSaveable { mutableStateOf("") }
    var isSavingState by rememberSaveable { mutableStateOf(false) }
    val discardableState = rememberDiscardableState(editor, nav)
    // Saved across recreation so the effect below never reloads the stored trigger over fields the
    // user has already edited.
    var hasLoadedState by rememberSaveable { mutableStateOf(false) }

    // Cargar trigger existente si editingId != null (solo la primera vez)
    LaunchedEffect(editingId) {
        // A new trigger (null id) skips loading and keeps the empty fields.
        if (editingId != null && !hasLoadedState) {
            val existing = repository.trigger.load(editingId)
            // If the stored trigger is missing or of another type, the fields stay empty, but
            // loading is still marked done so it is not retried.
            if (existing is BluetoothDeviceTrigger) {
                nameState = existing.name
                macState = existing.macAddress
            }
            hasLoadedState = true
            // The screen starts clean after loading, and only later edits through the fields or
            // the chooser mark it dirty; after recreation the restored flag stays.
            discardableState.dirty = false
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {

        // ── Cabecera con botón Guardar ────────────────────────────────────────
        EditorHeader(
            icon = painterResource(BluetoothDeviceTrigger.iconRes),
            title = stringResource(BluetoothDeviceTrigger.labelRes),
            saveLabel = stringResource(R.string.bluetooth_device_editor_save),
            onSave = {
                if (nameState.isNotBlank() && macState.isNotBlank()) {
                    isSavingState = true
                    // Built from trimmed values: the guard above rejects whitespace-only input,
                    // and the stored name and MAC carry no surrounding spaces.
                    val trigger = BluetoothDeviceTrigger(
                        name = nameState.trim(),
                        macAddress = macState.trim()
                    )
                    repository.trigger.save(trigger)
                    isSavingState = false
                    // Leaves the editor only after a save. When either field is blank, the click
                    // does nothing and the screen stays open.
                    nav.pop()
                }
            },
            enabled = nameState.isNotBlank() && macState.isNotBlank() && !isSavingState,
            loading = isSavingState
        )

        // ── Campo de nombre ───────────────────────────────────────────────────
        BluetoothNameField(
            value = nameState,
            onValueChange = {
                nameState = it
                discardableState.markDirty()
            }
        )

        // ── Campo MAC ─────────────────────────────────────────────────────────
        BluetoothMacField(
            value = macState,
            onValueChange = {
                macState = it
                discardableState.markDirty()
            }
        )

        // ── Selector de dispositivo Bluetooth ─────────────────────────────────
        BluetoothDeviceChooser(
            onDeviceChosen = { deviceName, macAddress ->
                nameState = deviceName
                macState = macAddress
                discardableState.markDirty()
            }
        )
    }
}

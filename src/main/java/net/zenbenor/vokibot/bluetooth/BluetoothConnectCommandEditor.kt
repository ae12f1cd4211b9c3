/*
 * Provides a Compose editor screen for creating or editing a Bluetooth command that connects to or
 * disconnects from a device by name and MAC address. The serializable screen class is pushed on a
 * stack navigator and hands off to the same-named composable. That composable keeps the form in
 * saveable state, loads a stored command once when an id is given, and routes every user edit
 * through small handlers that also mark the discardable state dirty. Saving and the try button
 * both build the command through one shared builder, so what is tried matches what would be saved.
 */
package net.zenbenor.vokibot.bluetooth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.serialization.Serializable
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.shared.component.StackedScreen
import net.zenbenor.vokibot.FileDataRepository
import net.zenbenor.vokibot.R
import net.zenbenor.vokibot.common.DiscardableState
import net.zenbenor.vokibot.common.EditorHeader
import net.zenbenor.vokibot.common.TryCommandButton
import net.zenbenor.vokibot.common.rememberDiscardableState

/**
 * A null editingId means a new command is being created; a non-null one triggers a one-time load
 * of that stored command.
 */
@Serializable
data class BluetoothConnectCommandEditor(
    val editingId: String? = null
) : StackedScreen<Unit>() {
    @Composable
    override fun Screen(nav: StackNavigatorState) {
        // Resolves to the same-named function, not this constructor, because nav and editor are
        // passed.
        BluetoothConnectCommandEditor(
            nav = nav,
            editor = this,
            editingId = editingId
        )
    }
}

@Composable
fun BluetoothConnectCommandEditor(
    nav: StackNavigatorState,
    editor: BluetoothConnectCommandEditor,
    editingId: String?,
) {
    val context = LocalContext.current
    // Remembered so the repository is created once per composition instead of on every
    // recomposition.
    val repository = remember { FileDataRepository.fromContext(context) }

    // These use rememberSaveable so the form values survive recreation of the screen, not just
    // recomposition.
    val name = rememberSaveable { createNameState() }
    val mac = rememberSaveable { createMacState() }
    val selectedAction = rememberSaveable { createActionState() }
    // Starts empty and is kept even when the action is CONNECT, because the builder always passes
    // it on.
    val affectedRoles = rememberSaveable { mutableStateOf<Set<DisconnectableRole>>(emptySet()) }
    val saving = rememberSaveable { createSavingState() }
    val discardState = rememberDiscardableState(editor, nav)
    // Saved alongside the fields so that after recreation the load is not repeated, which would
    // overwrite edits made since.
    val hasLoaded = rememberSaveable { createHasLoadedState() }
    // One usability state is shared by the try button's enabled check and the device chooser.
    val bluetoothUsabilityState = rememberBluetoothUsabilityState()

    // Loads the stored command only once when editing an existing one
    LaunchedEffect(editingId) {
        // Keyed on editingId, but the hasLoaded guard means a relaunch of the effect after
        // recreation does nothing.
        if (editingId != null && !hasLoaded.value) {
            val loaded = repository.command.load(editingId)
            // If the loaded result is not a BluetoothConnectCommand, the fields keep their
            // defaults; the flag below is still set, so the load is not retried.
            if (loaded is BluetoothConnectCommand) {
                name.value = loaded.deviceName
                mac.value = loaded.macAddress
                selectedAction.value = loaded.action
                affectedRoles.value = loaded.affectedRoles
            }
            hasLoaded.value = true
            // The fields above are assigned directly, without markDirty, so the editor starts
            // clean after loading; after recreation the restored flag stays.
            discardState.dirty = false
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Save is enabled only when both name and MAC are non-blank and no save is running, which
        // blocks a second save while one is in progress.
        EditorHeader(
            icon = painterResource(BluetoothConnectCommand.iconRes),
            title = stringResource(BluetoothConnectCommand.labelRes),
            saveLabel = stringResource(R.string.bluetooth_device_editor_save),
            onSave = {
                onSaveClicked(
                    repo = repository,
                    navState = nav,
                    name = name,
                    mac = mac,
                    saving = saving,
                    commandId = editingId,
                    action = selectedAction,
                    affectedRoles = affectedRoles,
                )
            },
            enabled = name.value.isNotBlank() && mac.value.isNotBlank() && !saving.value,
            loading = saving.value,
        )

        BluetoothNameField(
            value = name.value,
            onValueChange = { onNameChanged(discardState, name, it) },
        )

        BluetoothMacField(
            value = mac.value,
            onValueChange = { onMacChanged(discardState, mac, it) },
        )

        SingleChoiceSegmentedButtonRow(
            modifier = Modifier.fillMaxWidth(),
        ) {
            renderActionButtons(
                action = selectedAction,
                discardableState = discardState,
                rowScope = this@SingleChoiceSegmentedButtonRow,
            )
        }

        // The role selector only appears for DISCONNECT; switching back to CONNECT hides it
        // without clearing the chosen roles.
        if (selectedAction.value == ConnectionAction.DISCONNECT) {
            BluetoothProfileSelector(
                affectedRoles.value,
                { onRolesChanged(discardState, affectedRoles, it) },
            )
        }
        // Unlike save, trying also requires Bluetooth to be usable; the lambda builds the command
        // from the current field values each time it runs.
        TryCommandButton(
            enabled = name.value.isNotBlank() && mac.value.isNotBlank() && bluetoothUsabilityState.isUsable,
        ) {
            buildCommandForSave(editingId, name, mac, selectedAction, affectedRoles)
        }

        // A chosen device overwrites both name and MAC together and counts as an edit.
        BluetoothDeviceChooser(
            bluetoothUsabilityState = bluetoothUsabilityState,
            onDeviceChosen = { deviceName, macAddress ->
                onDeviceChosen(discardState, name, mac, deviceName, macAddress)
            },
        )
    }
}

/**
 * Trims name and MAC, so "  AA:BB  " becomes "AA:BB", while roles and action are passed as they
 * are; commandId is passed through as existingId.
 */
private fun buildCommandForSave(
    commandId: String?,
    name: MutableState<String>,
    mac: MutableState<String>,
    action: MutableState<ConnectionAction>,
    affectedRoles: MutableState<Set<DisconnectableRole>>,
) = BluetoothConnectCommand(
    macAddress = mac.value.trim(),
    deviceName = name.value.trim(),
    action = action.value,
    existingId = commandId,
    affectedRoles = affectedRoles.value,
)

/**
 * Each factory gives the initial value for one saveable field: empty text, CONNECT, or false.
 */
private fun createNameState() = mutableStateOf(value = "")

private fun createSavingState() = mutableStateOf(value = false)

private fun createMacState() = mutableStateOf(value = "")

private fun createActionState() = mutableStateOf(value = ConnectionAction.CONNECT)

private fun createHasLoadedState() = mutableStateOf(value = false)

/**
 * Re-checks the trimmed values, so a name of "   " returns before saving flag, repository or
 * navigation are touched.
 */
private fun onSaveClicked(
    repo: FileDataRepository,
    navState: StackNavigatorState,
    name: MutableState<String>,
    mac: MutableState<String>,
    saving: MutableState<Boolean>,
    commandId: String?,
    action: MutableState<ConnectionAction>,
    affectedRoles: MutableState<Set<DisconnectableRole>>,
) {
    val nameTrim = name.value.trim()
    val macTrim = mac.value.trim()
    if (nameTrim.isBlank() || macTrim.isBlank()) return

    // The saving flag is raised before the write and lowered after it, in that order, and the
    // screen is popped last.
    saving.value = true

    val command = buildCommandForSave(
        commandId = commandId,
        name = name,
        mac = mac,
        action = action,
        affectedRoles = affectedRoles,
    )
    // Saves the same command shape that the try button builds, since both go through
    // buildCommandForSave.
    repo.command.save(command)
    saving.value = false
    navState.pop()
}

/**
 * Each change handler writes the new value first and then marks the editor dirty, so any user edit
 * counts as unsaved.
 */
private fun onNameChanged(
    discardableState: DiscardableState,
    name: MutableState<String>,
    newName: String,
) {
    name.value = newName
    discardableState.markDirty()
}

private fun onMacChanged(
    discardableState: DiscardableState,
    mac: MutableState<String>,
    newValue: String,
) {
    mac.value = newValue
    discardableState.markDirty()
}

/**
 * Selecting the already selected action still marks the editor dirty.
 */
private fun onActionSelected(
    selectedAction: ConnectionAction,
    discardableState: DiscardableState,
    action: MutableState<ConnectionAction>,
) {
    action.value = selectedAction
    discardableState.markDirty()
}

private fun onRolesChanged(
    discardableState: DiscardableState,
    affectedRoles: MutableState<Set<DisconnectableRole>>,
    newValue: Set<DisconnectableRole>,
) {
    affectedRoles.value = newValue
    discardableState.markDirty()
}

private fun onDeviceChosen(
    discardableState: DiscardableState,
    name: MutableState<String>,
    mac: MutableState<String>,
    deviceName: String,
    macAddress: String,
) {
    name.value = deviceName
    mac.value = macAddress
    discardableState.markDirty()
}

/**
 * Draws one segmented button per ConnectionAction entry in declaration order; index and count pick
 * each button's shape, so with the two entries CONNECT gets index 0 and DISCONNECT index 1 of 2,
 * rounding the outer ends.
 */
@Composable
private fun renderActionButtons(
    action: MutableState<ConnectionAction>,
    discardableState: DiscardableState,
    rowScope: SingleChoiceSegmentedButtonRowScope,
) {
    val options = ConnectionAction.entries
    options.forEachIndexed { index, option ->
        val selected = action.value == option
        rowScope.SegmentedButton(
            selected = selected,
            onClick = { onActionSelected(option, discardableState, action) },
            shape = SegmentedButtonDefaults.itemShape(
                index = index,
                count = options.size,
            ),
        ) {
            renderActionLabel(action = option)
        }
    }
}

@Composable
private fun renderActionLabel(action: ConnectionAction) {
    // The when has no else branch, so a new ConnectionAction entry will not compile until it gets
    // a label here.
    val label = when (action) {
        ConnectionAction.CONNECT ->
            stringResource(R.string.bluetooth_editor_action_connect)

        ConnectionAction.DISCONNECT ->
            stringResource(R.string.bluetooth_editor_action_disconnect)
    }

    Text(label)
}

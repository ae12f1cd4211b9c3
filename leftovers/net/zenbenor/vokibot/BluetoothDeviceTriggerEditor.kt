/*
 * Composable screen for creating or editing a Bluetooth-device trigger, filled either by typing a
 * name and MAC address or by picking a paired device. On each composition with a non-null
 * editingId, a LaunchedEffect loads the stored trigger into the saveable fields, but only while
 * the isLoaded flag is still false. Every user edit marks the discardable state dirty. The save
 * action writes the trimmed trigger to the repository and pops the navigator. Paired devices are
 * listed only once the permission state reports BLUETOOTH_CONNECT as granted, and below Android 12
 * null is passed instead of a permission.
 */
package net.zenbenor.vokibot

import android.Manifest
import android.bluetooth.BluetoothManager
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.vokibot.common.EditorHeader
import net.zenbenor.vokibot.common.rememberDiscardableState
import net.zenbenor.vokibot.common.rememberPermissionState

@Composable
fun BluetoothDeviceTriggerEditor(
    nav: StackNavigatorState,
    editor: BluetoothDeviceTriggerEditor,
    editingId: String?
) {
    val context = LocalContext.current
    val repository = remember { FileDataRepository.fromContext(context) }
    var name by rememberSaveable { mutableStateOf("") }
    var macAddress by rememberSaveable { mutableStateOf("") }
    var isSaving by rememberSaveable { mutableStateOf(false) }
    val discardState = rememberDiscardableState(editor, nav)
    // Saveable so that after recreation the restored true value stops the effect from reloading
    // and overwriting the user's restored edits.
    var isLoaded by rememberSaveable { mutableStateOf(false) }

    val permission = Manifest.permission.BLUETOOTH_CONNECT
    val permissionState = rememberPermissionState(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) permission else null
    )

    val adapter = remember {
        context.getSystemService(BluetoothManager::class.java)?.adapter
    }

    // Keyed on the grant flag, so the list is rebuilt when the permission is granted; sorting uses
    // lowercase names, and devices with a null name sort first.
    val pairedDevices = remember(permissionState.isGranted) {
        if (!permissionState.isGranted) emptyList()
        else adapter?.bondedDevices?.sortedBy { it.name?.lowercase() } ?: emptyList()
    }

    // Runs again whenever editingId changes, but the isLoaded guard limits loading to the first
    // run.
    LaunchedEffect(editingId) {
        if (editingId != null && !isLoaded) {
            (repository.trigger.load(editingId) as? BluetoothDeviceTrigger)?.let {
                name = it.name
                macAddress = it.macAddress
            }
            isLoaded = true
            // The editor starts clean after loading, so only later user changes count as dirty;
            // after recreation the restored flag stays.
            discardState.isDirty = false
        }
    }

    // Whitespace-only input counts as blank, so "  " cannot be saved.
    val canSave = name.isNotBlank() && macAddress.isNotBlank() && !isSaving

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        EditorHeader(
            painterResource(BluetoothDeviceTrigger.iconRes),
            stringResource(BluetoothDeviceTrigger.labelRes),
            stringResource(R.string.bluetooth_device_editor_save),
            {
                // Repeats the blank check inside the callback rather than relying only on the
                // enabled flag.
                if (name.isNotBlank() && macAddress.isNotBlank()) {
                    isSaving = true
                    val newTrigger = buildTrigger(name, macAddress)
                    // The save is called directly in the callback, so isSaving is set back to
                    // false before the next recomposition.
                    repository.trigger.save(newTrigger)
                    isSaving = false
                    nav.pop()
                }
            },
            canSave,
            isSaving
        )

        BluetoothNameField(name) {
            name = it
            discardState.markDirty()
        }

        BluetoothMacField(macAddress) {
            macAddress = it
            discardState.markDirty()
        }

        // Without a Bluetooth adapter, only manual entry is offered.
        if (adapter != null) {
            HorizontalDivider()

            if (permissionState.isGranted) {
                // Picking a device overwrites both typed fields.
                PairedDevicesList(pairedDevices) { selectedName, selectedMac ->
                    name = selectedName
                    macAddress = selectedMac
                    discardState.markDirty()
                }
            } else {
                PermissionBanner {
                    permissionState.request()
                }
            }
        }
    }
}

/**
 * Trims both values, so " Car " with " AA:BB " is stored as "Car" with "AA:BB".
 */
private fun buildTrigger(name: String, macAddress: String) =
    BluetoothDeviceTrigger(name.trim(), macAddress.trim())

/*
 * Compose pieces for entering or picking a Bluetooth device, and device accessors that fall back
 * to an empty text or the address where reading the name or address fails.
 * rememberBluetoothUsabilityState gathers the adapter, whether it is on, and the BLUETOOTH_CONNECT
 * permission state, and refreshes the on state whenever the screen resumes. BluetoothDeviceChooser
 * reads that state and shows the first thing that blocks picking: no adapter, no permission, or
 * Bluetooth off. Only when none of these applies does it list the paired devices. Picking one
 * reports its shown name and its address.
 */
package net.zenbenor.vokibot.bluetooth

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import net.zenbenor.vokibot.R
import net.zenbenor.vokibot.common.MissingPermissionBanner
import net.zenbenor.vokibot.common.OnResume
import net.zenbenor.vokibot.common.SectionHeader
import net.zenbenor.vokibot.common.rememberPermissionState

/** The address, or an empty text where Android refuses it. */
fun BluetoothDevice.safeAddress(): String = runCatching { address }.getOrNull().orEmpty()

/** The device's alias or name, else its address, where Android allows reading them. */
fun BluetoothDevice.safeDisplayName(): String =
    runCatching { alias ?: name }.getOrNull()?.takeIf { it.isNotBlank() } ?: safeAddress()

/**
 * A single-line field for the name the user gives the device.
 */
@Composable
fun BluetoothNameField(value: String, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        value, onValueChange, Modifier.fillMaxWidth(), singleLine = true,
        label = { Text(stringResource(R.string.bluetooth_device_editor_name_label)) },
        placeholder = { Text(stringResource(R.string.bluetooth_device_editor_name_placeholder)) },
    )
}

/**
 * The placeholder only shows the address format; this field does not check what is typed.
 */
@Composable
fun BluetoothMacField(value: String, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        value, onValueChange, Modifier.fillMaxWidth(), singleLine = true,
        label = { Text(stringResource(R.string.bluetooth_device_editor_mac_label)) },
        placeholder = { Text("00:11:22:33:44:55") },
    )
}

/** The adapter, whether it is on, and the BLUETOOTH_CONNECT permission; refreshed when the screen resumes. */
@Composable
fun rememberBluetoothUsabilityState(): BluetoothUsabilityState {
    val context = LocalContext.current
    // Its state is re-read on resume, so granting in the system dialog or in settings updates the
    // chooser.
    val permissionState = rememberPermissionState(Manifest.permission.BLUETOOTH_CONNECT)
    // Read once per composition; a device without Bluetooth keeps a null adapter.
    val adapter = remember { context.getSystemService(BluetoothManager::class.java)?.adapter }
    var enabled by remember { mutableStateOf(adapter?.isEnabled == true) }
    // Bluetooth may be switched on outside the app, for example through the enable request below,
    // so the flag is read again when the screen comes back.
    OnResume(Unit) { enabled = adapter?.isEnabled == true }
    return BluetoothUsabilityState(permissionState, adapter, enabled)
}

/** The paired devices to pick from, or why there are none to show. */
@Composable
fun BluetoothDeviceChooser(
    bluetoothUsabilityState: BluetoothUsabilityState = rememberBluetoothUsabilityState(),
    onDeviceChosen: (deviceName: String, macAddress: String) -> Unit,
) {
    val context = LocalContext.current
    Column {
        SectionHeader(stringResource(R.string.bluetooth_device_editor_paired_devices))
        val adapter = bluetoothUsabilityState.adapter
        // The branches are checked in order, so a missing adapter hides the permission banner, and
        // a missing permission hides the disabled notice.
        when {
            adapter == null -> Text(stringResource(R.string.bluetooth_device_editor_no_bluetooth))
            !bluetoothUsabilityState.isPermissionGranted -> MissingPermissionBanner(
                bluetoothUsabilityState.permissionState,
                stringResource(R.string.bluetooth_device_editor_permission_warning),
            )
            !bluetoothUsabilityState.isEnabled -> {
                Text(stringResource(R.string.bluetooth_device_editor_disabled))
                // The new-task flag lets the request start from whatever context LocalContext
                // supplies, even one that is not an activity.
                Button({ context.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }) {
                    Text(stringResource(R.string.bluetooth_device_editor_button_enable))
                }
            }
            else -> {
                // Read once while this branch stays composed; a failure to read the paired devices
                // shows as an empty list.
                val devices = remember(adapter) { runCatching { adapter.bondedDevices.toList() }.getOrDefault(emptyList()) }
                // With no paired devices the notice is shown and the loop below adds nothing.
                if (devices.isEmpty()) Text(stringResource(R.string.bluetooth_device_editor_no_paired_devices))
                devices.forEach { device ->
                    val name = device.safeDisplayName()
                    ListItem(
                        headlineContent = { Text(name) },
                        supportingContent = { Text(device.safeAddress()) },
                        leadingContent = { Icon(painterResource(R.drawable.ic_bluetooth), contentDescription = null) },
                        modifier = Modifier.clickable { onDeviceChosen(name, device.safeAddress()) },
                    )
                }
            }
        }
    }
}

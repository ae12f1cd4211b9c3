/*
 * Snapshot of Bluetooth readiness: the permission state, a possibly null adapter and an enabled
 * flag, combined into derived checks.
 */
package net.zenbenor.vokibot.bluetooth

import android.bluetooth.BluetoothAdapter
import net.zenbenor.vokibot.common.PermissionState

data class BluetoothUsabilityState(
    val permissionState: PermissionState,
    val adapter: BluetoothAdapter?,
    val isEnabled: Boolean,
) {
    val isAdapterAvailable: Boolean
        get() = adapter != null

    val isPermissionGranted: Boolean
        get() = permissionState.isGranted

    /**
     * All three checks must hold; any single one failing makes the state unusable.
     */
    val isUsable: Boolean
        get() = isAdapterAvailable && isPermissionGranted && isEnabled
}

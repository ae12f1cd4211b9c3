/*
 * Pairs each Bluetooth profile a user can pick with its platform profile id and a string resource
 * for its label. Serialization stores the constant name, so renaming or removing an entry breaks
 * previously saved values.
 */
package net.zenbenor.vokibot

import android.bluetooth.BluetoothProfile
import androidx.annotation.StringRes
import kotlinx.serialization.Serializable

@Serializable
enum class DisconnectableRole(
    val profileId: Int,
    @StringRes val labelRes: Int,
) {
    A2DP(BluetoothProfile.A2DP, R.string.bluetooth_profile_a2dp),
    A2DP_SINK(11, R.string.bluetooth_profile_a2dp_sink), // BluetoothProfile.A2DP_SINK
    AVRCP_CONTROLLER(12, R.string.bluetooth_profile_avrcp_controller), // BluetoothProfile.AVRCP_CONTROLLER
    AVRCP_TARGET(13, R.string.bluetooth_profile_avrcp_target),
    HEADSET(BluetoothProfile.HEADSET, R.string.bluetooth_profile_headset),
    HEADSET_CLIENT(16, R.string.bluetooth_profile_headset_client), // BluetoothProfile.HEADSET_CLIENT
    HID_DEVICE(19, R.string.bluetooth_profile_hid_device), // BluetoothProfile.HID_DEVICE
    HID_HOST(BluetoothProfile.HID_HOST, R.string.bluetooth_profile_hid_host),
    MAP(9, R.string.bluetooth_profile_map), // BluetoothProfile.MAP
    MAP_CLIENT(18, R.string.bluetooth_profile_map_client), // BluetoothProfile.MAP_CLIENT
    PAN(BluetoothProfile.PAN, R.string.bluetooth_profile_pan),
    PBAP(BluetoothProfile.PBAP, R.string.bluetooth_profile_pbap),
    PBAP_CLIENT(17, R.string.bluetooth_profile_pbap_client), // BluetoothProfile.PBAP_CLIENT
}

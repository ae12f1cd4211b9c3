/*
 * Pairs each disconnectable Bluetooth role with a profile id and a string resource for its label.
 * Because the enum is serializable, entries are encoded by name, so renaming one changes stored
 * values while reordering them does not.
 */
package net.zenbenor.vokibot.bluetooth

import android.bluetooth.BluetoothProfile
import android.content.Context
import androidx.annotation.StringRes
import kotlinx.serialization.Serializable
import net.zenbenor.vokibot.R

// Raw numbers are BluetoothProfile ids that have no public SDK constant.
@Serializable
enum class DisconnectableRole(
    val profileId: Int,
    @StringRes val labelRes: Int,
) {
    A2DP(
        BluetoothProfile.A2DP,
        R.string.bluetooth_profile_a2dp,
    ),

    A2DP_SINK(
        11,
        R.string.bluetooth_profile_a2dp_sink,
    ),

    AVRCP_CONTROLLER(
        12,
        R.string.bluetooth_profile_avrcp_controller,
    ),

    AVRCP_TARGET(
        13,
        R.string.bluetooth_profile_avrcp_target,
    ),

    HEADSET(
        BluetoothProfile.HEADSET,
        R.string.bluetooth_profile_headset,
    ),

    HEADSET_CLIENT(
        16,
        R.string.bluetooth_profile_headset_client,
    ),

    HID_DEVICE(
        BluetoothProfile.HID_DEVICE,
        R.string.bluetooth_profile_hid_device,
    ),

    HID_HOST(
        4,
        R.string.bluetooth_profile_hid_host,
    ),

    MAP(
        9,
        R.string.bluetooth_profile_map,
    ),

    MAP_CLIENT(
        18,
        R.string.bluetooth_profile_map_client,
    ),

    PAN(
        5,
        R.string.bluetooth_profile_pan,
    ),

    PBAP(
        6,
        R.string.bluetooth_profile_pbap,
    ),

    PBAP_CLIENT(
        17,
        R.string.bluetooth_profile_pbap_client,
    ),
    /**
     * Kotlin needs this semicolon to end the entry list before the member function.
     */
    ;

    /**
     * Resolves the label through the given context on each call, so it follows that context's
     * current resources and locale rather than a cached string.
     */
    fun getLabel(context: Context): String = context.getString(labelRes)
}

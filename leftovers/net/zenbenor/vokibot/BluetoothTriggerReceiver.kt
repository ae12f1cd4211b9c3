/*
 * Runs user automations when a Bluetooth device connects. For the ACL connected broadcast, it
 * reads the device from the intent extra, builds a trigger id from its address and asks Automation
 * to run whatever matches, using the file-backed repository. Broadcasts with any other action, or
 * with no device extra, do nothing beyond the first log line.
 */
package net.zenbenor.vokibot

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import net.zenbenor.shared.log

/**
 * Handles `ACTION_ACL_CONNECTED` broadcasts from Android system and
 * looks for user created automations triggered by bluetooth device
 * connection.
 */
class BluetoothTriggerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        log("BluetoothTriggerReceiver receiving: $intent")
        if (intent.action == BluetoothDevice.ACTION_ACL_CONNECTED) {
            // API 33 and later use the typed getParcelableExtra overload, while older versions
            // fall back to the generic one.
            val device = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    BluetoothDevice.EXTRA_DEVICE,
                    BluetoothDevice::class.java
                )
            } else {
                intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            }
            if (device != null) {
                val address = device.safeAddress()
                val name = device.safeDisplayName()
                log("Bluetooth connected: $name ($address)")

                val repo = FileDataRepository.fromContext(context)
                // Automations are matched per device address, not per display name.
                val triggerId = BluetoothDeviceTrigger.idFromMac(address)
                // A false result only leads to a log line; nothing else happens.
                val executed = Automation.executeByTrigger(repo, triggerId, context)

                if (!executed) {
                    log("BluetoothTriggerReceiver: No automation for $name ($address)")
                }
            }
        }
    }
}

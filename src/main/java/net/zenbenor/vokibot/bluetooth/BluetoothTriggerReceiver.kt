/*
 * Listens for broadcasts and, on a Bluetooth ACL connection, turns the connected device's MAC into
 * a trigger id and asks Automation to run whatever is bound to it. Every other action is logged
 * and otherwise ignored.
 */
package net.zenbenor.vokibot.bluetooth

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import net.zenbenor.shared.log
import net.zenbenor.vokibot.Automation
import net.zenbenor.vokibot.FileDataRepository

class BluetoothTriggerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        log("BluetoothTriggerReceiver receiving: $intent")
        if (intent.action == BluetoothDevice.ACTION_ACL_CONNECTED) {
            // From API 33 the typed getParcelableExtra is used, and older releases fall back to
            // the deprecated untyped call.
            val device = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    BluetoothDevice.EXTRA_DEVICE,
                    BluetoothDevice::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            }

            // If the device extra is missing the result is null, and the broadcast is dropped
            // without further work.
            device?.let {
                val mac = it.safeAddress()
                val name = it.safeDisplayName()
                log("Bluetooth connected: $name ($mac)")

                val repository = FileDataRepository.fromContext(context)
                val triggerId = BluetoothDeviceTrigger.idFromMac(mac)

                // A false result means no automation matched this trigger id, and that is only
                // logged.
                if (!Automation.executeByTrigger(repository, triggerId, context)) {
                    log("BluetoothTriggerReceiver: No automation for $name ($mac)")
                }
            }
        }
    }
}

/*
 * A stored trigger for a Bluetooth device connecting, named by the user and keyed by the device's
 * MAC address. Its id is computed from the address rather than stored separately, so code that
 * only knows a connecting device's address can rebuild the id with idFromMac and find the trigger.
 * It serialises itself through jsonConfig, and its companion carries the metadata that
 * StorableEntity.register takes.
 */
package net.zenbenor.vokibot.bluetooth

import android.content.Context
import kotlin.reflect.KClass
import kotlinx.serialization.Serializable
import net.zenbenor.vokibot.EntityMetadata
import net.zenbenor.vokibot.R
import net.zenbenor.vokibot.StorableEntity
import net.zenbenor.vokibot.Trigger
import net.zenbenor.vokibot.jsonConfig

/** Fires when the device [macAddress] connects; its id comes from the MAC, so the receiver finds it. */
@Serializable
data class BluetoothDeviceTrigger(
    val name: String,
    val macAddress: String,
) : Trigger() {
    /**
     * "aa:bb:cc:dd:ee:ff" and "AA:BB:CC:DD:EE:FF" both give "bluetooth_AABBCCDDEEFF", so one
     * device can have only one such trigger id.
     */
    override val id: String = idFromMac(macAddress)
    override val type: String = typeKey

    override val description: String
        get() = macAddress
    override val iconRes: Int
        get() = Companion.iconRes

    /**
     * The title is the user's chosen name, while the description shows the address.
     */
    override fun getTitle(context: Context): String = name

    override fun toJson(): String = jsonConfig.encodeToString(serializer(), this)

    companion object : EntityMetadata {
        override val typeKey: String = "trigger_bluetooth_device"
        override val labelRes: Int = R.string.triggerlist_option_bluetooth_device
        override val helpRes: Int = R.string.trigger_bluetooth_device_help
        override val iconRes: Int = R.drawable.ic_bluetooth
        override val entityClass: KClass<BluetoothDeviceTrigger> = BluetoothDeviceTrigger::class
        override val deserializer: (String) -> BluetoothDeviceTrigger = { jsonConfig.decodeFromString(serializer(), it) }
        override val editorFactory: (String?) -> BluetoothDeviceTriggerEditor = { id -> BluetoothDeviceTriggerEditor(id) }

        /** The same id for any spelling of one MAC address. */
        fun idFromMac(mac: String): String = "bluetooth_" + mac.trim().uppercase().replace(":", "")

        // Hands this metadata to StorableEntity under the trigger's type key.
        fun register() {
            StorableEntity.register(this)
        }
    }
}

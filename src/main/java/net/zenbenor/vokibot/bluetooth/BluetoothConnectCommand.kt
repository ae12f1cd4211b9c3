/*
 * A stored command that connects a Bluetooth device on its profiles, or disconnects it from some
 * or all of them. execute resolves the adapter and the remote device, then, for each role in
 * roles, waits for that profile's proxy, calls the proxy's connect or disconnect method by
 * reflection, and closes the proxy again. profileProxy turns the callback-based proxy request into
 * a suspending call that gives up after three seconds. The command serialises itself through
 * jsonConfig, and its companion carries the metadata that StorableEntity.register takes, including
 * the editor to open for it.
 */
package net.zenbenor.vokibot.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.reflect.KClass
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.Serializable
import net.zenbenor.shared.log
import net.zenbenor.vokibot.Command
import net.zenbenor.vokibot.EntityMetadata
import net.zenbenor.vokibot.R
import net.zenbenor.vokibot.StorableEntity
import net.zenbenor.vokibot.jsonConfig

/**
 * Connects the device [macAddress] on its profiles, or disconnects it from the profiles of
 * [affectedRoles] (all of them when none is selected).
 */
@Serializable
data class BluetoothConnectCommand(
    val macAddress: String,
    val deviceName: String,
    val action: ConnectionAction,
    val affectedRoles: Set<DisconnectableRole>,
    override val id: String,
) : Command() {
    /** A null id gets a freshly generated one. */
    constructor(
        macAddress: String, deviceName: String, action: ConnectionAction, existingId: String?, affectedRoles: Set<DisconnectableRole>,
    ) : this(macAddress, deviceName, action, affectedRoles, existingId ?: UUID.randomUUID().toString())

    /**
     * The type key ties a stored command to the companion's metadata and deserializer.
     */
    override val type: String = typeKey

    override val description: String
        get() = macAddress
    override val iconRes: Int
        get() = Companion.iconRes

    /**
     * The title changes with the action: the connect string for CONNECT, the disconnect string for
     * DISCONNECT, each filled with the device name.
     */
    override fun getTitle(context: Context): String = context.getString(
        if (action == ConnectionAction.CONNECT) R.string.command_bluetooth_connect_title_connect else R.string.command_bluetooth_connect_title_disconnect,
        deviceName,
    )

    /** The roles whose profile connection this command changes. */
    val roles: Set<DisconnectableRole>
        get() = if (action == ConnectionAction.DISCONNECT && affectedRoles.isNotEmpty()) affectedRoles else DisconnectableRole.entries.toSet()

    /**
     * Does nothing when the device has no Bluetooth adapter.
     */
    override suspend fun execute(context: Context) {
        val adapter = context.getSystemService(BluetoothManager::class.java)?.adapter ?: return
        // getRemoteDevice accepts only upper-case, colon-separated addresses, so "
        // aa:bb:cc:dd:ee:ff " becomes "AA:BB:CC:DD:EE:FF"; an address that is still malformed
        // makes it throw.
        val device = adapter.getRemoteDevice(macAddress.trim().uppercase())
        // The method is looked up by this name, with one BluetoothDevice parameter, on each
        // proxy's class.
        val method = if (action == ConnectionAction.CONNECT) "connect" else "disconnect"
        // Roles are handled one after another; a role whose proxy cannot be had within the timeout
        // is skipped, and the rest still run.
        roles.forEach { role ->
            val proxy = profileProxy(context, adapter, role.profileId) ?: return@forEach
            // connect and disconnect are hidden members of each profile proxy
            runCatching { proxy.javaClass.getMethod(method, BluetoothDevice::class.java).invoke(proxy, device) }
                .onFailure { log("BluetoothConnectCommand: $method ${role.name}: $it") }
            // The proxy is closed even when the reflective call failed, because runCatching has
            // already caught and logged that failure.
            adapter.closeProfileProxy(role.profileId, proxy)
        }
    }

    /**
     * Suspends until the profile service hands over its proxy; gives null after 3000 ms, or at
     * once when the request is refused.
     */
    private suspend fun profileProxy(context: Context, adapter: BluetoothAdapter, profile: Int): BluetoothProfile? =
        withTimeoutOrNull(3000) {
            suspendCancellableCoroutine { continuation ->
                val listener = object : BluetoothProfile.ServiceListener {
                    override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
                        // The isActive check resumes the continuation only once: a callback that
                        // arrives after the timeout has cancelled it is ignored.
                        if (continuation.isActive) continuation.resume(proxy)
                    }

                    // A later disconnection needs no handling here: the proxy is used and closed
                    // right after it arrives.
                    override fun onServiceDisconnected(profile: Int) {}
                }
                // A false return means no callback will come, so this resumes with null instead of
                // waiting for the timeout.
                if (!adapter.getProfileProxy(context, listener, profile) && continuation.isActive) continuation.resume(null)
            }
        }

    override fun toJson(): String = jsonConfig.encodeToString(serializer(), this)

    /**
     * Metadata shared by every command of this type; editorFactory gets an existing id, or null
     * for a new command.
     */
    companion object : EntityMetadata {
        override val typeKey: String = "command_bluetooth_connect"
        override val labelRes: Int = R.string.command_bluetooth_connect_label
        override val helpRes: Int = R.string.command_bluetooth_connect_help
        override val iconRes: Int = R.drawable.ic_bluetooth
        override val entityClass: KClass<BluetoothConnectCommand> = BluetoothConnectCommand::class
        override val deserializer: (String) -> BluetoothConnectCommand = { jsonConfig.decodeFromString(serializer(), it) }
        override val editorFactory: (String?) -> BluetoothConnectCommandEditor = { id -> BluetoothConnectCommandEditor(id) }

        // Hands this metadata to StorableEntity, which then knows the type key, the deserializer
        // and the editor factory.
        fun register() {
            StorableEntity.register(this)
        }
    }
}

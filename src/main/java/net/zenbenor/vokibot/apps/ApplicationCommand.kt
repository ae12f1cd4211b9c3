/*
 * Defines commands that address a component of another app by package and class, carrying intent
 * extras. The base class builds an explicit intent and applies every extra. The four subclasses
 * start an activity, send a broadcast, start a service or query a content provider. Each
 * subclass's companion object is its Metadata, giving the type key stored as type, the resources,
 * the class and a JSON deserializer, and all of them share one editor.
 */
package net.zenbenor.vokibot.apps

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.util.UUID
import kotlin.reflect.KClass
import kotlinx.serialization.Serializable
import net.zenbenor.shared.log
import net.zenbenor.shared.component.StackedScreen
import net.zenbenor.vokibot.Command
import net.zenbenor.vokibot.EntityMetadata
import net.zenbenor.vokibot.ExtraValue
import net.zenbenor.vokibot.R
import net.zenbenor.vokibot.StorableEntity
import net.zenbenor.vokibot.jsonConfig

/** A command aimed at a component of another app, with the intent extras it carries. */
@Serializable
abstract class ApplicationCommand : Command() {
    /**
     * Shown as the title by getTitle.
     */
    abstract val label: String
    abstract val packageName: String
    /**
     * Keys are extra names; each value writes itself into the intent through putInto.
     */
    abstract val extras: Map<String, ExtraValue>

    override val description: String
        get() = packageName

    override fun getTitle(context: Context): String = label

    /**
     * The action may be null; setting the component makes the intent explicit. Extras are applied
     * in the map's iteration order.
     */
    protected fun intent(action: String?, className: String): Intent =
        Intent(action).setComponent(ComponentName(packageName, className)).also { intent ->
            extras.forEach { (key, value) -> value.putInto(intent, key) }
        }

    /** The metadata of an application command type; its editor is [ApplicationCommandEditor]. */
    abstract class Metadata(
        override val typeKey: String,
        override val labelRes: Int,
        override val helpRes: Int,
        override val iconRes: Int,
    ) : EntityMetadata {
        /**
         * Every application command type opens the same editor, receiving the id as given, null
         * included.
         */
        override val editorFactory: (String?) -> StackedScreen<Unit> = { id -> ApplicationCommandEditor(id) }

        /**
         * Since each command's companion extends Metadata, calling register on it, e.g.
         * LaunchActivityCommand.register(), registers that type with StorableEntity.
         */
        fun register() {
            StorableEntity.register(this)
        }
    }
}

/** Starts an activity. */
@Serializable
data class LaunchActivityCommand(
    override val id: String,
    override val label: String,
    override val packageName: String,
    val className: String,
    val action: String?,
    val dataUri: String?,
    val dataMimeType: String?,
    override val extras: Map<String, ExtraValue>,
) : ApplicationCommand() {
    /** A null id gets a freshly generated one. */
    constructor(
        label: String, packageName: String, className: String, action: String?, dataUri: String?,
        dataMimeType: String?, extras: Map<String, ExtraValue>, id: String?,
    ) : this(id ?: UUID.randomUUID().toString(), label, packageName, className, action, dataUri, dataMimeType, extras)

    /**
     * Inside the class, typeKey resolves to the companion's, so every instance reports its
     * metadata's key.
     */
    override val type: String = typeKey
    override val iconRes: Int
        get() = Companion.iconRes

    override suspend fun execute(context: Context) {
        // FLAG_ACTIVITY_NEW_TASK lets the activity be started from a context that is not an
        // activity.
        val intent = intent(action, className).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Blank strings count as absent for both the URI and the MIME type.
        val uri = dataUri?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) }
        val mime = dataMimeType?.takeIf { it.isNotBlank() }
        when {
            uri != null && mime != null -> intent.setDataAndType(uri, mime)
            uri != null -> intent.data = uri
            mime != null -> intent.type = mime
        }
        // Exceptions from startActivity, such as when no activity matches, propagate to the
        // caller.
        context.startActivity(intent)
    }

    override fun toJson(): String = jsonConfig.encodeToString(serializer(), this)

    /**
     * The companion is this type's metadata: key command_launch_activity, with its label, help and
     * icon resources.
     */
    companion object : Metadata("command_launch_activity", R.string.command_type_launch_activity, R.string.command_launch_activity_help, R.drawable.ic_apps) {
        override val entityClass: KClass<LaunchActivityCommand> = LaunchActivityCommand::class
        // Decodes JSON with the same jsonConfig that toJson encodes with.
        override val deserializer: (String) -> LaunchActivityCommand = { jsonConfig.decodeFromString(serializer(), it) }
    }
}

/** Sends a broadcast to a receiver. */
@Serializable
data class SendBroadcastCommand(
    override val id: String,
    override val label: String,
    override val packageName: String,
    val className: String,
    val action: String,
    val dataUri: String?,
    override val extras: Map<String, ExtraValue>,
) : ApplicationCommand() {
    constructor(
        label: String, packageName: String, className: String, action: String, dataUri: String?,
        extras: Map<String, ExtraValue>, id: String?,
    ) : this(id ?: UUID.randomUUID().toString(), label, packageName, className, action, dataUri, extras)

    override val type: String = typeKey
    override val iconRes: Int
        get() = Companion.iconRes

    override suspend fun execute(context: Context) {
        // The broadcast is explicit; the data URI is set only when it is not blank.
        val intent = intent(action, className)
        dataUri?.takeIf { it.isNotBlank() }?.let { intent.data = Uri.parse(it) }
        context.sendBroadcast(intent)
    }

    override fun toJson(): String = jsonConfig.encodeToString(serializer(), this)

    companion object : Metadata("command_send_broadcast", R.string.command_type_send_broadcast, R.string.command_send_broadcast_help, R.drawable.ic_send) {
        override val entityClass: KClass<SendBroadcastCommand> = SendBroadcastCommand::class
        override val deserializer: (String) -> SendBroadcastCommand = { jsonConfig.decodeFromString(serializer(), it) }
    }
}

/** Starts a service. */
@Serializable
data class StartServiceCommand(
    override val id: String,
    override val label: String,
    override val packageName: String,
    val className: String,
    val action: String?,
    override val extras: Map<String, ExtraValue>,
) : ApplicationCommand() {
    constructor(
        label: String, packageName: String, className: String, action: String?, extras: Map<String, ExtraValue>, id: String?,
    ) : this(id ?: UUID.randomUUID().toString(), label, packageName, className, action, extras)

    override val type: String = typeKey
    override val iconRes: Int
        get() = Companion.iconRes

    override suspend fun execute(context: Context) {
        // The service intent carries only the action, the component and the extras; no data is
        // set.
        context.startService(intent(action, className))
    }

    override fun toJson(): String = jsonConfig.encodeToString(serializer(), this)

    companion object : Metadata("command_start_service", R.string.command_type_start_service, R.string.command_control_service_help, R.drawable.ic_settings) {
        override val entityClass: KClass<StartServiceCommand> = StartServiceCommand::class
        override val deserializer: (String) -> StartServiceCommand = { jsonConfig.decodeFromString(serializer(), it) }
    }
}

/** Operates on a content provider's data; [ProviderOperation.QUERY] reads the rows at [path]. */
@Serializable
data class AccessProviderCommand(
    override val id: String,
    override val label: String,
    override val packageName: String,
    val authority: String,
    val operation: ProviderOperation,
    val path: String?,
    val mimeType: String?,
    override val extras: Map<String, ExtraValue>,
) : ApplicationCommand() {
    constructor(
        label: String, packageName: String, authority: String, operation: ProviderOperation, path: String?,
        mimeType: String?, extras: Map<String, ExtraValue>, id: String?,
    ) : this(id ?: UUID.randomUUID().toString(), label, packageName, authority, operation, path, mimeType, extras)

    override val type: String = typeKey
    override val iconRes: Int
        get() = Companion.iconRes

    val uri: Uri
        get() = Uri.parse("content://$authority/${path.orEmpty().trimStart('/')}")

    override suspend fun execute(context: Context) {
        when (operation) {
            // A null projection, selection and sort order query all columns of all rows. use
            // closes the cursor, and a null cursor logs 0 rows.
            ProviderOperation.QUERY -> context.contentResolver.query(uri, null, null, null, null).use {
                log("AccessProviderCommand: ${it?.count ?: 0} rows from $uri")
            }
        }
    }

    override fun toJson(): String = jsonConfig.encodeToString(serializer(), this)

    companion object : Metadata("command_access_provider", R.string.command_type_access_provider, R.string.command_access_provider_help, R.drawable.ic_folder) {
        override val entityClass: KClass<AccessProviderCommand> = AccessProviderCommand::class
        override val deserializer: (String) -> AccessProviderCommand = { jsonConfig.decodeFromString(serializer(), it) }
    }
}

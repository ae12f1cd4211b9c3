/*
 * Defines a command that writes one string value to a named Android setting, in the System, Secure
 * or Global table chosen from the setting catalogue. It also defines the two stacked screens that
 * edit it. The command is serialized with the shared JSON config and registered through its
 * companion metadata. Both screens only forward to composables of the same name, which receive the
 * navigator.
 */
package net.zenbenor.vokibot.setting

import android.content.Context
import android.provider.Settings
import androidx.compose.runtime.Composable
import java.util.UUID
import kotlin.reflect.KClass
import kotlinx.serialization.Serializable
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.shared.component.StackedScreen
import net.zenbenor.vokibot.Command
import net.zenbenor.vokibot.EntityMetadata
import net.zenbenor.vokibot.R
import net.zenbenor.vokibot.StorableEntity
import net.zenbenor.vokibot.jsonConfig

/** Writes [value] to the setting [key], in the table its spec names (System for an unknown key). */
@Serializable
data class ChangeSettingCommand(
    val key: String,
    val value: String,
    override val id: String = UUID.randomUUID().toString(),
) : Command() {
    override val type: String = typeKey

    override val description: String
        get() = "$key = $value"
    override val iconRes: Int
        get() = Companion.iconRes

    /**
     * The lookup runs again on every access. A key without a spec, such as one typed by hand, is
     * written to the System table.
     */
    val namespace: SettingNamespace
        get() = SettingSpec.get(key)?.namespace ?: SettingNamespace.SYSTEM

    /**
     * Shows the catalogue name when the key is known, and otherwise the raw key itself.
     */
    override fun getTitle(context: Context): String = SettingSpec.get(key)?.let { context.getString(it.name) } ?: key

    override suspend fun execute(context: Context) {
        val resolver = context.contentResolver
        // Each table has its own putString. Writing to System, Secure or Global needs a permission
        // the app must already hold; without it, the platform throws SecurityException.
        when (namespace) {
            SettingNamespace.SYSTEM -> Settings.System.putString(resolver, key, value)
            SettingNamespace.SECURE -> Settings.Secure.putString(resolver, key, value)
            SettingNamespace.GLOBAL -> Settings.Global.putString(resolver, key, value)
        }
    }

    /**
     * The JSON includes the id, so decoding with the companion's deserializer keeps it. Only JSON
     * that has no id gets a fresh random one at decode time.
     */
    override fun toJson(): String = jsonConfig.encodeToString(serializer(), this)

    companion object : EntityMetadata {
        override val typeKey: String = "command_change_setting"
        override val labelRes: Int = R.string.command_change_setting_label
        override val helpRes: Int = R.string.command_change_setting_help
        override val iconRes: Int = R.drawable.ic_toggle_on
        override val entityClass: KClass<ChangeSettingCommand> = ChangeSettingCommand::class
        override val deserializer: (String) -> ChangeSettingCommand = { jsonConfig.decodeFromString(serializer(), it) }
        override val editorFactory: (String?) -> ChangeSettingCommandEditor = { id -> ChangeSettingCommandEditor(id) }

        /** A null id gets a freshly generated one. */
        fun create(key: String, value: String, id: String?) = ChangeSettingCommand(key, value, id ?: UUID.randomUUID().toString())

        fun register() {
            StorableEntity.register(this)
        }
    }
}

/** The editor screen of a new command, or of the stored command [editingId]. */
@Serializable
data class ChangeSettingCommandEditor(val editingId: String? = null) : StackedScreen<Unit>() {
    @Composable
    override fun Screen(nav: StackNavigatorState) {
        // Resolves to the composable of the same name, which takes the navigator.
        ChangeSettingCommandEditor(nav, this, editingId)
    }
}

/** Picks a setting; pops its key. */
@Serializable
data object SettingList : StackedScreen<String>() {
    @Composable
    override fun Screen(nav: StackNavigatorState) {
        SettingList(nav)
    }
}

/*
 * Defines a command that opens a system settings screen by starting an activity for its stored
 * intent action. It is serialized with the shared JSON config and registered through its companion
 * metadata. SETTINGS_PAGES is consulted only to find its title and page.
 */
package net.zenbenor.vokibot.settingspage

import android.content.Context
import android.content.Intent
import java.util.UUID
import kotlin.reflect.KClass
import kotlinx.serialization.Serializable
import net.zenbenor.vokibot.Command
import net.zenbenor.vokibot.EntityMetadata
import net.zenbenor.vokibot.R
import net.zenbenor.vokibot.StorableEntity
import net.zenbenor.vokibot.jsonConfig

/** Opens a page of the system settings. */
@Serializable
data class SettingsPageCommand(
    val action: String,
    override val id: String = UUID.randomUUID().toString(),
) : Command() {
    override val type: String = typeKey

    override val description: String
        get() = action
    override val iconRes: Int
        get() = Companion.iconRes

    /**
     * Returns the first page with an equal action, or null for an action not in SETTINGS_PAGES.
     * The list is searched again on every access.
     */
    val page: SettingsPage?
        get() = SETTINGS_PAGES.firstOrNull { it.action == action }

    /**
     * An unknown action is shown as its raw action string.
     */
    override fun getTitle(context: Context): String = page?.let { context.getString(it.nameRes) } ?: action

    override suspend fun execute(context: Context) {
        // The new-task flag is needed when the context is not an Activity. If no activity handles
        // the action, startActivity throws ActivityNotFoundException.
        context.startActivity(Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun toJson(): String = jsonConfig.encodeToString(serializer(), this)

    companion object : EntityMetadata {
        override val typeKey: String = "command_settings_page"
        override val labelRes: Int = R.string.command_type_settings_page
        override val helpRes: Int = R.string.command_settings_page_help
        override val iconRes: Int = R.drawable.ic_settings
        override val entityClass: KClass<SettingsPageCommand> = SettingsPageCommand::class
        override val deserializer: (String) -> SettingsPageCommand = { jsonConfig.decodeFromString(serializer(), it) }
        override val editorFactory: (String?) -> SettingsPageCommandEditor = { id -> SettingsPageCommandEditor(id) }

        fun register() {
            StorableEntity.register(this)
        }
    }
}

/*
 * Defines Automation, a stored entity that ties one trigger id to an ordered list of command ids,
 * together with the metadata object that labels, decodes and edits it for StorableEntity. An
 * automation is saved as JSON through jsonConfig and holds only ids. executeByTrigger resolves
 * those ids through the repository when a trigger fires. register must be called before
 * StorableEntity knows this type.
 */
package net.zenbenor.vokibot

import android.content.Context
import java.util.UUID
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.Serializable
import net.zenbenor.shared.component.StackedScreen

/** Runs its commands, in order, when its trigger fires. */
@Serializable
data class Automation(
    val name: String,
    val triggerId: String,
    val commandIds: List<String>,
    override val id: String = UUID.randomUUID().toString(),
) : StorableEntity {

    /** A null id gets a freshly generated one. */
    constructor(id: String?, name: String, triggerId: String, commandIds: List<String>) :
        this(name, triggerId, commandIds, id ?: UUID.randomUUID().toString())

    override val type: String = typeKey

    override val description: String
        get() = name
    override val iconRes: Int
        get() = Companion.iconRes

    /**
     * A blank name falls back to the type's label.
     */
    override fun getTitle(context: Context): String = name.ifBlank { context.getString(R.string.automation_type_automation) }

    override fun toJson(): String = jsonConfig.encodeToString(serializer(), this)

    /**
     * A set, so repeated ids collapse: trigger t with commands [a, a] gives {t, a}.
     */
    override fun references(): Set<String> = setOf(triggerId) + commandIds

    companion object : EntityMetadata {
        override val typeKey: String = "automation"
        override val labelRes: Int = R.string.automation_type_automation
        override val helpRes: Int = R.string.automation_help
        override val iconRes: Int = R.drawable.ic_automation
        override val entityClass: KClass<Automation> = Automation::class
        override val deserializer: (String) -> Automation = { fromJson(it) }
        /**
         * EntityTypePicker passes null here when a new automation is added.
         */
        override val editorFactory: (String?) -> StackedScreen<Unit> = { id -> AutomationEditor(id) }

        fun fromJson(json: String): Automation = jsonConfig.decodeFromString(serializer(), json)

        fun register() {
            StorableEntity.register(this)
        }

        /**
         * Runs the commands of every automation bound to [triggerId], each in turn; a failing
         * command reports its error and the next one still runs. False when no automation uses
         * the trigger.
         */
        fun executeByTrigger(repository: FileDataRepository, triggerId: String, context: Context): Boolean {
            val automations = repository.automation.all().filter { it.triggerId == triggerId }
            // Unconfined starts each command's coroutines on the calling thread and runs them
            // there until their first suspension.
            val scope = CoroutineScope(Dispatchers.Unconfined)
            automations.forEach { automation ->
                automation.commandIds.mapNotNull { repository.command.load(it) }
                    .forEach { it.execute(context, scope) }
            }
            // True as soon as one automation matches, even when it has no commands or none of them
            // load.
            return automations.isNotEmpty()
        }
    }
}

/*
 * Stores automations, triggers and commands as JSON in three sibling folders, each handled by one
 * DataSet that knows its file prefix and parser. The command helpers, entityIds and bundle export
 * and import all go through those DataSets. rememberDataVersion lets composables reload when
 * DataChangeBus reports a change. Instances come only from fromContext, which registers the entity
 * types before any DataSet is built.
 */
package net.zenbenor.vokibot

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import java.io.File

/** Automations, triggers and commands as JSON files, one folder each, under the app's files. */
class FileDataRepository private constructor(root: File) {
    /**
     * Only the automation parser catches exceptions, turning them into null.
     */
    val automation = DataSet(File(root, "automations"), "automation_") { runCatching { Automation.fromJson(it) }.getOrNull() }
    val trigger = DataSet(File(root, "triggers"), "trigger_") { Trigger.fromJson(it) }
    val command = DataSet(File(root, "commands"), "command_") { Command.fromJson(it) }

    fun loadCommand(id: String): Command? = command.load(id)

    fun saveCommand(item: Command) = command.save(item)

    fun loadAllCommands(): List<Command> = command.all()

    /**
     * Converting to a set merges equal ids found in more than one folder.
     */
    fun entityIds(): Set<String> =
        (automation.all() + trigger.all() + command.all()).map { it.id }.toSet()

    fun exportBundle() = ExportedBundle(automation.all() + trigger.all() + command.all())

    /** Saves every entity of the bundle, replacing stored ones with the same id. */
    fun importBundle(bundle: ExportedBundle) {
        bundle.entities.forEach {
            // Dispatch is by runtime type; an entity matching none of the three branches is not
            // saved.
            when (it) {
                is Automation -> automation.save(it)
                is Trigger -> trigger.save(it)
                is Command -> command.save(it)
            }
        }
    }

    /** A number that changes whenever stored data changes, for use as a reload key. */
    @Composable
    fun rememberDataVersion(): Int {
        var version by remember { mutableIntStateOf(0) }
        DisposableEffect(Unit) {
            // The lambda is kept in a val so that the very instance subscribed is the one removed
            // on dispose.
            val listener: () -> Unit = { version++ }
            DataChangeBus.subscribe(listener)
            onDispose { DataChangeBus.unsubscribe(listener) }
        }
        return version
    }

    companion object {
        /** Every entity type is registered before the first read. */
        fun fromContext(context: Context): FileDataRepository {
            EntityBootstrap.ensure()
            return FileDataRepository(File(context.applicationContext.filesDir, "data"))
        }
    }
}

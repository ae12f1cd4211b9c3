/*
 * Stores entities of one type as JSON files in a directory, one file per id, named prefix plus
 * sanitized id plus ".json". Reads parse with the supplied fromJson, and all() drops any file for
 * which it returns null. Each save and remove then emits on DataChangeBus.
 */
package net.zenbenor.vokibot

import java.io.File

class DataSet<T : StorableEntity>(
    private val directory: File,
    private val prefix: String,
    private val fromJson: (String) -> T?
) {
    init {
        directory.mkdirs()
    }

    private fun fileForId(id: String): File =
        File(directory, "$prefix${sanitize(id)}.json")

    private fun sanitize(raw: String): String {
        // Example: "my task/1" becomes "my_task_1". Runs of underscores collapse, the result is
        // cut to 64 characters and stripped of edge underscores, and an empty result becomes
        // "unnamed".
        var safe = raw.replace(Regex("[^a-zA-Z0-9_.-]"), "_")
        safe = safe.replace(Regex("_+"), "_")
        safe = safe.take(64).trim('_')
        if (safe.isBlank()) safe = "unnamed"
        return safe
    }

    fun all(): List<T> = listIds().mapNotNull { load(it) }

    fun exists(id: String): Boolean = fileForId(id).exists()

    /**
     * Returns the sorted file-name stems, which are sanitized ids. If the directory cannot be
     * listed, the result is an empty list.
     */
    fun listIds(): List<String> {
        return directory.listFiles { _, name ->
            name.startsWith(prefix) && name.endsWith(".json")
        }?.map { it.name.removePrefix(prefix).removeSuffix(".json") }?.sorted() ?: emptyList()
    }

    fun load(id: String): T? {
        val file = fileForId(id)
        return if (file.exists()) fromJson(file.readText()) else null
    }

    fun remove(id: String) {
        fileForId(id).takeIf { it.exists() }?.delete()
        // The change event fires even when no file existed for the id.
        DataChangeBus.emit()
    }

    fun save(item: T) {
        // Recreates the directory in case it was removed after init, so the write does not fail.
        directory.mkdirs()
        fileForId(item.id).writeText(item.toJson())
        DataChangeBus.emit()
    }
}

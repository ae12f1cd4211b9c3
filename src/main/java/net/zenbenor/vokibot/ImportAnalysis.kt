package net.zenbenor.vokibot

import android.content.Context

/** What importing a bundle would do beyond adding new entities. */
data class ImportAnalysis(
    val alreadyExisting: Set<String>,
    val referencesResolvedByRepo: Set<String>,
    val missingReferences: Set<String>,
    val unknownTypes: Set<String>,
) {
    /**
     * One line for each finding to confirm: overwritten ids, references found nowhere, unknown
     * types. References that the repository resolves need no confirmation. Empty when nothing is to
     * confirm.
     */
    fun summary(context: Context): String = listOf(
        R.string.import_analysis_overwritten to alreadyExisting,
        R.string.import_analysis_unresolved to missingReferences,
        R.string.import_analysis_unsupported_type to unknownTypes,
    ).filter { it.second.isNotEmpty() }
        .joinToString("\n") { (res, ids) -> context.getString(res, ids.sorted().joinToString(", ")) }
}

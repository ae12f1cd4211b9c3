/*
 * Holds an app's identity and component list and renders them as a text report, which is either
 * returned or sent to the shared log one line at a time, optionally limited to exported
 * components.
 */
package net.zenbenor.vokibot.apps

import net.zenbenor.shared.log

data class PublicComponentsResult(
    val packageName: String,
    val appName: String,
    val versionName: String,
    val versionCode: Long,
    val components: List<PublicComponent>,
) {
    fun log(exportedOnly: Boolean = false) {
        val dump = toLogString(exportedOnly)
        // The report ends with a newline, so the last logged entry is empty.
        dump.lines().forEach { line ->
            log(line)
        }
    }

    fun toLogString(exportedOnly: Boolean = false): String {
        val sb = StringBuilder()

        val filtered = if (exportedOnly) components.filter { it.exported } else components

        sb.appendLine("=== Public Components for $appName ===")
        sb.appendLine("Package: $packageName")
        sb.appendLine("Version: $versionName ($versionCode)")
        // The count is taken after filtering.
        sb.appendLine("Components found: ${filtered.size}\n")
        filtered.forEach { c ->
            sb.append(c.toLogString())
        }
        // This snippet is the same whether or not the list was filtered.
        sb.appendLine("=== Suggested <queries> for AndroidManifest.xml ===")
        sb.appendLine("<queries>")
        sb.appendLine("    <package android:name=\"$packageName\" />")
        sb.appendLine("</queries>")
        return sb.toString()
    }
}

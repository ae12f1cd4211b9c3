/*
 * Keeps a crash's stack trace across a restart. CrashReport installs a default uncaught exception
 * handler that writes the thread name and trace to one file in the app's files directory. On a
 * later run, CrashReportDialog reads that file and offers to copy, save or share it. The file is
 * the only state the two share: its existence means a report is waiting, and only the dialog's
 * Done button deletes it. install must run before a crash for anything to be recorded.
 */
package net.zenbenor.shared.crash

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import net.zenbenor.shared.R
import net.zenbenor.shared.storage.MediaCollection
import net.zenbenor.shared.storage.rememberSaveFilePicker
import net.zenbenor.shared.storage.rememberSaveToMediaStore
import net.zenbenor.shared.usermessage.UserMessage

/** Records an uncaught crash in a file, so that the next start can show it. */
object CrashReport {
    private const val FILE_NAME = "crash-report.txt"

    /**
     * Always resolves against the application context, so every context gives the same path.
     */
    fun file(context: Context) = File(context.applicationContext.filesDir, FILE_NAME)

    /** Writes the report of any uncaught exception, then lets the previous handler end the process. */
    fun install(context: Context) {
        val app = context.applicationContext
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Calling install again does nothing while the current handler is already a Recorder, so a
        // crash is not written twice.
        if (previous is Recorder) return
        Thread.setDefaultUncaughtExceptionHandler(Recorder(app, previous))
    }

    private class Recorder(val context: Context, val previous: Thread.UncaughtExceptionHandler?) :
        Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, error: Throwable) {
            // Any failure while writing is swallowed, so the previous handler still gets the
            // crash. writeText replaces an older report, so only the latest crash is kept.
            runCatching {
                val trace = StringWriter().also { error.printStackTrace(PrintWriter(it)) }
                file(context).writeText("Thread: ${thread.name}\n$trace")
            }
            // Handing the crash on only after the file is written keeps the usual crash handling
            // in place.
            previous?.uncaughtException(thread, error)
        }
    }
}

/** After a crash recorded at the last run, shows its report with ways to keep it. */
@Composable
fun CrashReportDialog() {
    val context = LocalContext.current
    // Read once, at first composition; null when no report file exists.
    var report by remember { mutableStateOf(CrashReport.file(context).takeIf { it.exists() }?.readText()) }
    // With no report, nothing is drawn and the save and share hooks below are never created.
    val text = report ?: return
    val name = "vokibot-crash.txt"
    val saveAs = rememberSaveFilePicker(mimeType = "text/plain")
    val saveToDownloads = rememberSaveToMediaStore(MediaCollection.DOWNLOADS, "text/plain")
    // The texts are fetched here because stringResource is composable and cannot be called inside
    // the click handlers.
    val copied = stringResource(R.string.crash_message_copied)
    val saved = stringResource(R.string.crash_message_saved_downloads)
    val failed = stringResource(R.string.crash_message_save_failed)
    // The file is deleted before the state is cleared, so a closed report does not come back on
    // the next start.
    fun close() {
        CrashReport.file(context).delete()
        report = null
    }
    // Ignores dismiss requests, so tapping outside or pressing back leaves the dialog open; only
    // Done closes it.
    AlertDialog(
        onDismissRequest = {},
        title = { Text(stringResource(R.string.crash_title)) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                Text(stringResource(R.string.crash_message))
                Text(text)
            }
        },
        confirmButton = {
            Column {
                // When no clipboard service is returned, nothing is copied, yet the copied message
                // is still posted.
                TextButton(onClick = {
                    val clipboard = context.getSystemService(ClipboardManager::class.java)
                    clipboard?.setPrimaryClip(ClipData.newPlainText(name, text))
                    UserMessage.Info(copied).post()
                }) { Text(stringResource(R.string.crash_action_copy_report)) }
                TextButton(onClick = { saveAs.save(name, text.toByteArray()) }) {
                    Text(stringResource(R.string.crash_action_save_as))
                }
                // Any exception from the Downloads save counts as a failure and selects the failed
                // message.
                TextButton(onClick = {
                    val ok = runCatching { saveToDownloads(name, text.toByteArray()) }.isSuccess
                    UserMessage.Info(if (ok) saved else failed).post()
                }) { Text(stringResource(R.string.crash_action_save_file)) }
                // Shares the report as plain text, not as a file. FLAG_ACTIVITY_NEW_TASK lets the
                // chooser start even when the context is not an activity.
                TextButton(onClick = {
                    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                    context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }) { Text(stringResource(R.string.crash_action_share_file)) }
                TextButton(onClick = { close() }) { Text(stringResource(R.string.crash_dialog_done)) }
            }
        },
    )
}

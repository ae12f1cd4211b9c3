/*
 * Adds an import entry to a list: tapping it opens a file picker for JSON, parses the chosen bytes
 * into an ExportedBundle and compares it with the repository's entity ids. When that comparison
 * yields an empty summary, the bundle is imported at once. Otherwise the summary and the bundle
 * wait in two remembered states while a confirm dialog shows the summary. Confirming imports the
 * held bundle, cancelling drops it, and both paths clear both states together.
 */
package net.zenbenor.vokibot

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import kotlinx.serialization.SerializationException
import net.zenbenor.shared.storage.OpenFilePicker
import net.zenbenor.shared.storage.rememberOpenFilePicker
import net.zenbenor.shared.usermessage.UserMessage
import net.zenbenor.vokibot.common.ConfirmDialog

@Composable
fun ImportOption() {
  val ctx = LocalContext.current
  val repo = FileDataRepository.fromContext(ctx)
  val picker = rememberOpenFilePicker()
  val importSummary = remember { mutableStateOf<String?>(null) }
  val pendingBundle = remember { mutableStateOf<ExportedBundle?>(null) }

  // Resolved here because stringResource is composable and the picker and dialog callbacks are
  // not; both texts are later used as format strings.
  val msgIoOk = stringResource(R.string.import_result_success)
  val msgIoError = stringResource(R.string.import_result_failure)

  ListItem(
    headlineContent = { Text(text = stringResource(R.string.dasher_import_title)) },
    supportingContent = { Text(text = stringResource(R.string.dasher_import_description)) },
    leadingContent = { Icon(Icons.Default.FileDownload, contentDescription = null) },
    modifier = Modifier.clickable {
      // The remembered states are passed in so the picker callback can write them, which opens the
      // dialog on the next recomposition.
      launchFilePicker(picker, repo, ctx, msgIoOk, msgIoError, importSummary, pendingBundle)
    },
    colors = ListItemDefaults.colors(containerColor = Color.Transparent),
  )

  // The dialog stays shown while importSummary is non-null.
  importSummary.value?.let { summary ->
    ConfirmDialog(
      true,
      stringResource(R.string.import_confirm_dialog_title),
      summary,
      stringResource(R.string.import_confirm_dialog_ok),
      stringResource(R.string.import_confirm_dialog_ko),
      {
        confirmImport(msgIoOk, pendingBundle, repo, importSummary)
      },
      { resetImportState(importSummary, pendingBundle) },
    )
  }
}

/**
 * Cancel path of the dialog: clearing importSummary hides it, and clearing pendingBundle discards
 * the parsed bundle without importing it.
 */
private fun resetImportState(
  importSummary: MutableState<String?>,
  pendingBundle: MutableState<ExportedBundle?>,
) {
  importSummary.value = null
  pendingBundle.value = null
}

private fun launchFilePicker(
  picker: OpenFilePicker,
  repo: FileDataRepository,
  ctx: Context,
  msgIoOk: String,
  msgIoError: String,
  importSummary: MutableState<String?>,
  pendingBundle: MutableState<ExportedBundle?>,
) {
  picker.open(arrayOf("application/json")) {
    handleBundleFile(repo, ctx, msgIoOk, msgIoError, importSummary, pendingBundle, it)
  }
}

private fun handleBundleFile(
  repo: FileDataRepository,
  ctx: Context,
  msgIoOk: String,
  msgIoError: String,
  importSummary: MutableState<String?>,
  pendingBundle: MutableState<ExportedBundle?>,
  bytes: ByteArray?,
) {
  // Null bytes from the picker do nothing.
  bytes?.let {
    try {
      val bundle = ExportedBundle.fromJson(it.decodeToString())
      val summary = bundle.analyzeImport(repo.entityIds()).summary(ctx)
      // An empty summary imports without asking; for example, a bundle of 3 entities posts the
      // success text formatted with 3.
      if (summary.isEmpty()) {
        repo.importBundle(bundle)
        UserMessage.Info(msgIoOk.format(bundle.entities.size)).post()
      } else {
        importSummary.value = summary
        pendingBundle.value = bundle
      }
    } catch (ex: SerializationException) {
      UserMessage.Info(msgIoError.format(ex.toString())).post()
    }
  }
}

private fun confirmImport(
  msgIoOk: String,
  pendingBundle: MutableState<ExportedBundle?>,
  repo: FileDataRepository,
  importSummary: MutableState<String?>,
) {
  pendingBundle.value?.let(repo::importBundle)
  // Read before the states are cleared below; with no pending bundle, nothing is imported and the
  // message reports 0.
  val count = pendingBundle.value?.entities?.size ?: 0
  UserMessage.Info(msgIoOk.format(count)).post()
  importSummary.value = null
  pendingBundle.value = null
}

/*
 * Shows a dialog until the user closes it once, and records that per id in a private
 * SharedPreferences file, so it does not appear on later starts.
 */
package net.zenbenor.shared.component

import android.content.Context
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.edit

/** A notice shown the first time it is composed for [id], and never again once dismissed. */
@Composable
fun OneTimeNotice(id: String, title: String, message: String) {
    val prefs = LocalContext.current.getSharedPreferences("one_time_notices", Context.MODE_PRIVATE)
    // True while id has not been closed yet; keyed on id, so a different id reads its own flag.
    var shown by remember(id) { mutableStateOf(!prefs.getBoolean(id, false)) }
    if (!shown) return
    // Used for both OK and any dismiss request, so every way of closing saves the notice as seen
    // before hiding it.
    val dismiss = {
        prefs.edit { putBoolean(id, true) }
        shown = false
    }
    AlertDialog(
        onDismissRequest = dismiss,
        confirmButton = { TextButton(onClick = dismiss) { Text(stringResource(android.R.string.ok)) } },
        title = { Text(title) },
        text = { Text(message) },
    )
}

/*
 * Puts a help icon in place that opens a plain alert dialog with the given title and text. Whether
 * the dialog is open lives only in this composable, so each button controls its own dialog.
 */
package net.zenbenor.shared.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.HelpOutline
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import net.zenbenor.shared.R

/** A help icon that shows [text] under [title] in a dialog. */
@Composable
fun ContextualHelpButton(title: String, text: String, modifier: Modifier = Modifier) {
    // This is not saved across configuration changes, since remember alone keeps it only while the
    // button stays composed.
    var open by remember { mutableStateOf(false) }
    IconButton(onClick = { open = true }, modifier = modifier) {
        Icon(Icons.AutoMirrored.Outlined.HelpOutline, stringResource(R.string.contextual_help_button_content_desc))
    }
    if (open) {
        // OK, tapping outside and back all close the dialog the same way, by clearing the flag.
        AlertDialog(
            onDismissRequest = { open = false },
            confirmButton = { TextButton(onClick = { open = false }) { Text(stringResource(android.R.string.ok)) } },
            title = { Text(title) },
            text = { Text(text) },
        )
    }
}

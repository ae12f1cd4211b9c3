/*
 * Saves bytes to a location the user chooses through the CreateDocument contract. save stores the
 * content in remembered state and then launches the picker with the suggested name. When the
 * result arrives, writePendingContent writes the stored bytes to the chosen URI and clears the
 * state.
 */
package net.zenbenor.shared.storage

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

public interface SaveFilePicker {
    public fun save(
        suggestedName: String,
        content: ByteArray,
    )
}

@Composable
public fun rememberSaveFilePicker(mimeType: String = "application/octet-stream"): SaveFilePicker {
    val context = LocalContext.current
    // Holds the bytes between save and the picker result; a second save before the result
    // overwrites them.
    val pendingContent = remember { mutableStateOf<ByteArray?>(null) }

    val launcher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.CreateDocument(mimeType),
            onResult = { uri -> writePendingContent(pendingContent, context, uri) },
        )

    return remember(launcher) {
        object : SaveFilePicker {
            override fun save(
                suggestedName: String,
                content: ByteArray,
            ) {
                // Must be set before launch, because the result callback reads it.
                pendingContent.value = content
                launcher.launch(suggestedName)
            }
        }
    }
}

private fun writePendingContent(
    state: MutableState<ByteArray?>,
    context: Context,
    uri: Uri?,
) {
    if (uri != null) {
        state.value?.let { content ->
            context.contentResolver.openOutputStream(uri)?.use { it.write(content) }
        }
    }
    // Cleared whether or not a URI came back, so a cancelled save does not keep the bytes or write
    // them later.
    state.value = null
}

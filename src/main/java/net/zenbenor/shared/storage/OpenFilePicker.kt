/*
 * Reads the bytes of a file the user picks through the OpenDocument contract. The callback given
 * to open waits in a remembered one-slot array until the launcher's result callback takes it.
 */
package net.zenbenor.shared.storage

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

public interface OpenFilePicker {
    public fun open(mimeTypes: Array<String> = arrayOf("*/*"), onResult: (ByteArray) -> Unit)
}

/** Opens the system's document picker; the chosen file's bytes go to the open call's callback. */
@Composable
public fun rememberOpenFilePicker(): OpenFilePicker {
    val context = LocalContext.current
    // Hands the callback from open to the result lambda across recompositions; a second open
    // before a result replaces the first callback.
    val pending = remember { arrayOfNulls<(ByteArray) -> Unit>(1) }
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument(),
    ) { uri ->
        val onResult = pending[0]
        // Cleared before use, so each callback runs at most once; a cancelled pick (null uri) just
        // drops it.
        pending[0] = null
        if (uri != null && onResult != null) {
            // Reads the whole file into memory before calling back.
            context.contentResolver.openInputStream(uri)?.use { onResult(it.readBytes()) }
        }
    }
    return remember(launcher) {
        object : OpenFilePicker {
            override fun open(mimeTypes: Array<String>, onResult: (ByteArray) -> Unit) {
                pending[0] = onResult
                launcher.launch(mimeTypes)
            }
        }
    }
}

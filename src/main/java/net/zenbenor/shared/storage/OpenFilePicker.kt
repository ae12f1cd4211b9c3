package net.zenbenor.shared.storage

public interface OpenFilePicker {
    /**
     * Defaults to any MIME type; onResult gets the whole file as bytes.
     */
    public fun open(mimeTypes: Array<String> = arrayOf("*/*"), onResult: (ByteArray) -> Unit)
}

/** Opens the system's document picker; the chosen file's bytes go to the open call's callback. */
@androidx.compose.runtime.Composable
public fun rememberOpenFilePicker(): OpenFilePicker {
    val context = androidx.compose.ui.platform.LocalContext.current
    val pending = androidx.compose.runtime.remember { arrayOfNulls<(ByteArray) -> Unit>(1) }
    val launcher = androidx.activity.compose.rememberLauncherForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.OpenDocument(),
    ) { uri ->
        val onResult = pending[0]
        pending[0] = null
        if (uri != null && onResult != null) {
            context.contentResolver.openInputStream(uri)?.use { onResult(it.readBytes()) }
        }
    }
    return androidx.compose.runtime.remember(launcher) {
        object : OpenFilePicker {
            override fun open(mimeTypes: Array<String>, onResult: (ByteArray) -> Unit) {
                pending[0] = onResult
                launcher.launch(mimeTypes)
            }
        }
    }
}

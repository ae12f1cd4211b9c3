package net.zenbenor.vokibot.nfc

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings

fun configNfc(context: Context) {
    // Prefer the NFC settings panel, falling back to the full settings screen
    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        .takeIf{it}?.run { runActivity(context, Settings.Panel.ACTION_NFC).takeIf{it} }
        ?: run { runActivity(context, Settings.ACTION_NFC_SETTINGS) }
}

private fun runActivity(context: Context, nfcConfig: String): Boolean {
    val intent = Intent(nfcConfig).apply {
        // Required when the context is not an Activity.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    return context.packageManager.resolveActivity(intent, 0)?.run {
        runCatching {
            context.startActivity(intent)
        }.isSuccess
    } ?: false
}

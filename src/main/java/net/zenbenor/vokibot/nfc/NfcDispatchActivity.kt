/*
 * Reads the id of a scanned tag from the launching intent and turns it into the trigger id that
 * TriggerDispatchActivity receives.
 */
package net.zenbenor.vokibot.nfc

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Build
import net.zenbenor.vokibot.R
import net.zenbenor.vokibot.TriggerDispatchActivity

/** Started by Android for a scanned tag: the tag id, formatted as the editor shows it, names the trigger. */
class NfcDispatchActivity : TriggerDispatchActivity() {
    override val titleRes: Int = R.string.nfc_dispatcher_title

    override fun nfcUid(intent: Intent): String? {
        // The typed lookup exists only from API 33; older versions have only the deprecated
        // untyped call.
        val tag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)
        }
        // If the intent has no Tag object, the raw id extra is used instead.
        val bytes = tag?.id ?: intent.getByteArrayExtra(NfcAdapter.EXTRA_ID)
        return bytes?.takeIf { it.isNotEmpty() }?.let { NfcTrigger.formatUid(it) }
    }

    /**
     * Returns the same id that NfcTrigger stores for this uid, so "04:AB" becomes "nfc_04AB". A
     * missing or empty id gives null.
     */
    override fun triggerId(intent: Intent): String? = nfcUid(intent)?.let { NfcTrigger.idFromUid(it) }
}

package net.zenbenor.vokibot

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import androidx.preference.PreferenceManager

/**
 * Versione del formato dei dati, salvata nelle SharedPreferences di default.
 */
object DataFormat {

    const val CURRENT_VERSION = 1

    private const val KEY = "data_format_version"

    /**
     * Se la chiave non esiste, viene creata col valore corrente
     * SENZA eseguire alcuna migrazione.
     * Se la versione salvata è precedente, viene aggiornata a quella corrente.
     */
    fun initialize(context: Context) {
        val prefs   = PreferenceManager.getDefaultSharedPreferences(context)
        // -1 stands for a missing key, because this code only ever writes CURRENT_VERSION.
        val version = prefs.getInt(KEY, -1)

        when {
            version == -1 ->
                // Chiave assente: scrivi il valore base senza migrazione.
                prefs.edit { putInt(KEY, CURRENT_VERSION) }

            // An older version is only logged and overwritten, with no data converted. A version
            // above CURRENT_VERSION matches no branch and is left as is.
            version < CURRENT_VERSION -> {
                Log.w("DataFormat", "Repo format $version → $CURRENT_VERSION")
                prefs.edit { putInt(KEY, CURRENT_VERSION) }
            }

            // version == CURRENT_VERSION: nessuna azione.
        }
    }
}

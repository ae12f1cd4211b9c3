/*
 * Writes message to Logcat at debug level under the tag VokiBot.
 */
package net.zenbenor.shared

import android.util.Log

/** Debug log line of the app. */
fun log(message: String) {
    Log.d("VokiBot", message)
}

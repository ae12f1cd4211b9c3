/*
 * Each constant carries one of Environment's standard public folder names; the crash dialog passes
 * DOWNLOADS to rememberSaveToMediaStore.
 */
package net.zenbenor.shared.storage

import android.os.Environment

/** A shared media collection and the public folder its files go to. */
enum class MediaCollection(val relativePath: String) {
    DOWNLOADS(Environment.DIRECTORY_DOWNLOADS),
    IMAGES(Environment.DIRECTORY_PICTURES),
    VIDEO(Environment.DIRECTORY_MOVIES),
    AUDIO(Environment.DIRECTORY_MUSIC),
    DOCUMENTS(Environment.DIRECTORY_DOCUMENTS),
}

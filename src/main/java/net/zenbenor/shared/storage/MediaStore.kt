/*
 * Saves a byte array as a new file in shared storage, through a function that a composable
 * remembers and that forwards each call to saveToMediaStore. On Android Q and later it inserts a
 * row through the content resolver and writes the bytes to the URI it returns. On older versions
 * it writes the file directly into the public directory and broadcasts a scan request for it.
 */
package net.zenbenor.shared.storage

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import java.io.File

@Composable
public fun rememberSaveToMediaStore(
    collection: MediaCollection,
    mimeType: String = "application/octet-stream",
): (String, ByteArray) -> Unit {
    val context = LocalContext.current
    // Keyed on context, collection and mimeType, so recompositions get the same lambda until one
    // of them changes.
    return remember(context, collection, mimeType) {
        { filename, content -> saveToMediaStore(context, collection, mimeType, filename, content) }
    }
}

private fun saveToMediaStore(
    context: Context,
    collection: MediaCollection,
    mimeType: String,
    filename: String,
    content: ByteArray,
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val resolver = context.contentResolver
        // Each collection maps to its content URI and to the name and MIME columns that the insert
        // fills.
        val (collectionUri, nameColumn, mimeColumn) = when (collection) {
            MediaCollection.DOWNLOADS -> Triple(
                MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                MediaStore.Downloads.DISPLAY_NAME,
                MediaStore.Downloads.MIME_TYPE,
            )
            MediaCollection.IMAGES -> Triple(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE,
            )
            MediaCollection.VIDEO -> Triple(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.MIME_TYPE,
            )
            MediaCollection.AUDIO -> Triple(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.MIME_TYPE,
            )
            MediaCollection.DOCUMENTS -> Triple(
                MediaStore.Files.getContentUri("external"),
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.MIME_TYPE,
            )
        }
        val values = ContentValues().apply {
            put(nameColumn, filename)
            put(mimeColumn, mimeType)
            // Only DOWNLOADS and DOCUMENTS get a RELATIVE_PATH here; the other collections are
            // inserted without one.
            if (collection == MediaCollection.DOWNLOADS || collection == MediaCollection.DOCUMENTS) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, collection.relativePath)
            }
        }
        // A null insert result ends the call silently, and the caller gets no signal that nothing
        // was saved.
        val uri = resolver.insert(collectionUri, values) ?: return
        // A null stream also skips the write; use closes the stream after the bytes are written.
        resolver.openOutputStream(uri)?.use { it.write(content) }
    } else {
        // Older devices: write straight to public storage and ask the media scanner to index it.
        @Suppress("DEPRECATION")
        val dir = Environment.getExternalStoragePublicDirectory(collection.relativePath)
        val file = File(dir, filename)
        // Creates the target directory if it is missing; writeBytes then replaces any file of the
        // same name.
        file.parentFile?.mkdirs()
        file.writeBytes(content)
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
    }
}

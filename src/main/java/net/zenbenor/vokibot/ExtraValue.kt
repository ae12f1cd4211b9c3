/*
 * Models the kinds of value an intent extra can hold as a serializable sealed hierarchy. Each
 * subclass keeps its value in a form that serializes plainly and writes it into an Intent under a
 * given key through putInto. Each SerialName sets the tag that names the subclass in serialized
 * form.
 */
package net.zenbenor.vokibot

import android.content.Intent
import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A typed value of an intent extra or a setting, as an [ExtraType] edits it. */
@Serializable
sealed class ExtraValue {
    /**
     * Intent.putExtra replaces any extra already stored under the same key.
     */
    abstract fun putInto(intent: Intent, key: String)

    @Serializable
    @SerialName("boolean")
    data class Bool(val value: Boolean) : ExtraValue() {
        override fun putInto(intent: Intent, key: String) { intent.putExtra(key, value) }
    }

    @Serializable
    @SerialName("number")
    data class Number(val value: Int) : ExtraValue() {
        override fun putInto(intent: Intent, key: String) { intent.putExtra(key, value) }
    }

    @Serializable
    @SerialName("text")
    data class Text(val value: String) : ExtraValue() {
        override fun putInto(intent: Intent, key: String) { intent.putExtra(key, value) }
    }

    @Serializable
    @SerialName("text_list")
    data class TextList(val value: List<String>) : ExtraValue() {
        /**
         * Passed as String[], so the receiver reads it as a string array extra, not as a list.
         */
        override fun putInto(intent: Intent, key: String) { intent.putExtra(key, value.toTypedArray()) }
    }

    @Serializable
    @SerialName("uri")
    data class UriValue(val value: String) : ExtraValue() {
        /**
         * Uri.parse does not validate, so malformed text still yields a Uri.
         */
        override fun putInto(intent: Intent, key: String) { intent.putExtra(key, Uri.parse(value)) }
    }

    @Serializable
    @SerialName("uri_list")
    data class UriList(val value: List<String>) : ExtraValue() {
        override fun putInto(intent: Intent, key: String) {
            // Stored as an ArrayList of Uri because putParcelableArrayListExtra requires that
            // type; the order of value is kept.
            intent.putParcelableArrayListExtra(key, ArrayList(value.map { Uri.parse(it) }))
        }
    }
}

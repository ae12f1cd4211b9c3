/*
 * Stores a trigger for one NFC tag, made of a display name and the tag id text. It is serialized
 * with the shared JSON config and registered with StorableEntity through its companion metadata.
 * Its id is derived from the uid rather than generated, so a scanned tag and a saved trigger for
 * it produce the same key.
 */
package net.zenbenor.vokibot.nfc

import android.content.Context
import kotlin.reflect.KClass
import kotlinx.serialization.Serializable
import net.zenbenor.vokibot.EntityMetadata
import net.zenbenor.vokibot.R
import net.zenbenor.vokibot.StorableEntity
import net.zenbenor.vokibot.Trigger
import net.zenbenor.vokibot.jsonConfig

/** Fires when the tag [uid] (hex bytes joined by colons) is scanned; its id comes from the uid. */
@Serializable
data class NfcTrigger(
    val displayName: String,
    val uid: String,
) : Trigger() {
    /**
     * The id is derived from uid at construction, so any spelling of the same bytes gives the same
     * id. For example, " 04:ab:cd " is trimmed, upper-cased and stripped of colons, which gives
     * "nfc_04ABCD". Two triggers for one tag therefore share an id.
     */
    override val id: String = idFromUid(uid)
    override val type: String = typeKey

    override val description: String
        get() = uid
    override val iconRes: Int
        get() = Companion.iconRes

    override fun getTitle(context: Context): String = displayName

    override fun toJson(): String = jsonConfig.encodeToString(serializer(), this)

    /**
     * formatUid writes each byte as two upper-case hex digits. Java's formatter prints a negative
     * Byte as unsigned, so the byte -1 prints as "FF" and never as a longer or signed value.
     */
    companion object : EntityMetadata {
        override val typeKey: String = "trigger_nfc"
        override val labelRes: Int = R.string.triggerlist_option_nfc
        override val helpRes: Int = R.string.trigger_nfc_help
        override val iconRes: Int = R.drawable.ic_nfc
        override val entityClass: KClass<NfcTrigger> = NfcTrigger::class
        override val deserializer: (String) -> NfcTrigger = { jsonConfig.decodeFromString(serializer(), it) }
        override val editorFactory: (String?) -> NfcTriggerEditor = { id -> NfcTriggerEditor(id) }

        /** The same id for any spelling of one tag id. */
        fun idFromUid(uid: String): String = "nfc_" + uid.trim().uppercase().replace(":", "")

        /** A tag id as the editor shows it: each byte as two hex digits, joined by colons. */
        fun formatUid(bytes: ByteArray): String = bytes.joinToString(":") { "%02X".format(it) }

        fun register() {
            StorableEntity.register(this)
        }
    }
}

/*
 * Holds a fixed catalog of standard Android intent actions, built once from a list of definitions
 * and keyed by the action string. Every public lookup goes through get, which yields null both for
 * a null action and for a string that has no entry. Each accessor then supplies its own fallback,
 * so callers get a usable probe strategy, icon or extras list for any action, while scheme lookup
 * keeps null to signal that the action is not in the catalog.
 */
package net.zenbenor.vokibot.apps

import android.content.Intent
import android.provider.MediaStore
import android.speech.RecognizerIntent
import net.zenbenor.vokibot.ExtraType
import net.zenbenor.vokibot.R

/**
 * Static catalog of standard Android intent actions, their probe
 * strategies, suggested extras, and associated data schemes.
 */
object StandardActions {
    /**
     * associateBy builds an insertion-ordered map, so all() returns definitions in the order
     * written here. If two definitions ever shared an action string, the later one would silently
     * replace the earlier one. Only three extras are marked required: the stream list for
     * SEND_MULTIPLE, the output URI for image capture and the language model for speech
     * recognition.
     */
    private val registry: Map<String, ActionDefinition> =
        listOf(
            ActionDefinition(
                action = Intent.ACTION_MAIN,
                nameRes = R.string.standard_action_main,
                iconRes = R.drawable.ic_apps,
            ),
            ActionDefinition(
                action = Intent.ACTION_VIEW,
                nameRes = R.string.standard_action_view,
                iconRes = R.drawable.ic_visibility,
                probeStrategy = ProbeStrategy.REQUIRES_URI,
            ),
            ActionDefinition(
                action = Intent.ACTION_SEND,
                nameRes = R.string.standard_action_send,
                iconRes = R.drawable.ic_send,
                extras =
                    listOf(
                        ExtraSpec(Intent.EXTRA_TEXT, ExtraType.String, nameRes = R.string.standard_extra_text),
                        ExtraSpec(Intent.EXTRA_SUBJECT, ExtraType.String, nameRes = R.string.standard_extra_subject),
                        ExtraSpec(Intent.EXTRA_STREAM, ExtraType.Uri, nameRes = R.string.standard_extra_attachment),
                        ExtraSpec(Intent.EXTRA_EMAIL, ExtraType.StringArray, nameRes = R.string.standard_extra_to),
                        ExtraSpec(Intent.EXTRA_CC, ExtraType.StringArray, nameRes = R.string.standard_extra_cc),
                        ExtraSpec(Intent.EXTRA_BCC, ExtraType.StringArray, nameRes = R.string.standard_extra_bcc),
                    ),
            ),
            ActionDefinition(
                action = Intent.ACTION_SEND_MULTIPLE,
                nameRes = R.string.standard_action_send_multiple,
                iconRes = R.drawable.ic_send,
                extras =
                    listOf(
                        ExtraSpec(
                            Intent.EXTRA_STREAM,
                            ExtraType.UriList,
                            isRequired = true,
                            nameRes = R.string.standard_extra_attachments,
                        ),
                        ExtraSpec(Intent.EXTRA_TEXT, ExtraType.String, nameRes = R.string.standard_extra_text),
                    ),
            ),
            ActionDefinition(
                action = Intent.ACTION_SENDTO,
                nameRes = R.string.standard_action_send_to,
                iconRes = R.drawable.ic_mail,
                allowedSchemes = listOf("mailto", "smsto"),
                probeStrategy = ProbeStrategy.REQUIRES_URI,
                extras =
                    listOf(
                        ExtraSpec(Intent.EXTRA_SUBJECT, ExtraType.String, nameRes = R.string.standard_extra_subject),
                        ExtraSpec(Intent.EXTRA_TEXT, ExtraType.String, nameRes = R.string.standard_extra_body),
                    ),
            ),
            ActionDefinition(
                action = Intent.ACTION_DIAL,
                nameRes = R.string.standard_action_dial,
                iconRes = R.drawable.ic_call,
                allowedSchemes = listOf("tel"),
                probeStrategy = ProbeStrategy.REQUIRES_URI,
            ),
            ActionDefinition(
                action = Intent.ACTION_CALL,
                nameRes = R.string.standard_action_call,
                iconRes = R.drawable.ic_phone,
                allowedSchemes = listOf("tel"),
                probeStrategy = ProbeStrategy.REQUIRES_URI,
            ),
            ActionDefinition(
                action = Intent.ACTION_EDIT,
                nameRes = R.string.standard_action_edit,
                iconRes = R.drawable.ic_edit,
                allowedSchemes = listOf("content"),
                probeStrategy = ProbeStrategy.REQUIRES_URI,
            ),
            ActionDefinition(
                action = Intent.ACTION_PICK,
                nameRes = R.string.standard_action_pick,
                iconRes = R.drawable.ic_photo_library,
                allowedSchemes = listOf("content"),
                probeStrategy = ProbeStrategy.REQUIRES_URI,
            ),
            ActionDefinition(
                action = Intent.ACTION_GET_CONTENT,
                nameRes = R.string.standard_action_get_content,
                iconRes = R.drawable.ic_folder,
            ),
            ActionDefinition(
                action = MediaStore.ACTION_IMAGE_CAPTURE,
                nameRes = R.string.standard_action_take_photo,
                iconRes = R.drawable.ic_photo_camera,
                probeStrategy = ProbeStrategy.REQUIRES_EXTRAS,
                extras =
                    listOf(
                        ExtraSpec(MediaStore.EXTRA_OUTPUT, ExtraType.Uri, isRequired = true, nameRes = R.string.standard_extra_output_uri),
                    ),
            ),
            ActionDefinition(
                action = MediaStore.ACTION_VIDEO_CAPTURE,
                nameRes = R.string.standard_action_record_video,
                iconRes = R.drawable.ic_videocam,
                probeStrategy = ProbeStrategy.REQUIRES_EXTRAS,
                extras =
                    listOf(
                        ExtraSpec(MediaStore.EXTRA_OUTPUT, ExtraType.Uri, nameRes = R.string.standard_extra_output_uri),
                        ExtraSpec(MediaStore.EXTRA_DURATION_LIMIT, ExtraType.Int(), nameRes = R.string.standard_extra_max_duration),
                        ExtraSpec(MediaStore.EXTRA_VIDEO_QUALITY, ExtraType.Int(), nameRes = R.string.standard_extra_quality),
                    ),
            ),
            ActionDefinition(
                action = RecognizerIntent.ACTION_RECOGNIZE_SPEECH,
                nameRes = R.string.standard_action_speech_recognition,
                iconRes = R.drawable.ic_mic,
                probeStrategy = ProbeStrategy.REQUIRES_EXTRAS,
                extras =
                    listOf(
                        ExtraSpec(RecognizerIntent.EXTRA_LANGUAGE_MODEL, ExtraType.String, isRequired = true, nameRes = R.string.standard_extra_language_model),
                        ExtraSpec(RecognizerIntent.EXTRA_PROMPT, ExtraType.String, nameRes = R.string.standard_extra_prompt),
                        ExtraSpec(RecognizerIntent.EXTRA_MAX_RESULTS, ExtraType.Int(), nameRes = R.string.standard_extra_max_results),
                    ),
            ),
        ).associateBy { it.action }

    /**
     * Copies the map's values into a new list on every call. The list keeps declaration order, so
     * ACTION_MAIN is first and ACTION_RECOGNIZE_SPEECH is last.
     */
    fun all(): List<ActionDefinition> = registry.values.toList()

    /**
     * The let short-circuits on null, so a null action never reaches the map. Matching is an
     * exact, case-sensitive comparison with the action string. For example,
     * "android.intent.action.DIAL" finds the dial entry, but the same text in a different letter
     * case returns null.
     */
    fun get(action: String?): ActionDefinition? = action?.let { registry[it] }

    /**
     * Returns null for an action outside the catalog. For a known action it returns whatever list
     * the definition holds. For example, ACTION_SENDTO gives ["mailto", "smsto"], and ACTION_DIAL
     * and ACTION_CALL both give ["tel"].
     */
    fun allowedSchemes(action: String?): List<String>? = get(action)?.allowedSchemes

    /**
     * A null action or any unregistered action falls back to ACTION_ONLY. For example, ACTION_VIEW
     * resolves to REQUIRES_URI and ACTION_IMAGE_CAPTURE resolves to REQUIRES_EXTRAS, but a custom
     * action string gets ACTION_ONLY.
     */
    fun probeStrategy(action: String?): ProbeStrategy = get(action)?.probeStrategy ?: ProbeStrategy.ACTION_ONLY

    /**
     * Returns a drawable resource id. Actions outside the catalog get ic_brand, so the caller
     * always has an icon to show. ACTION_SEND and ACTION_SEND_MULTIPLE share ic_send.
     */
    fun icon(action: String?): Int = get(action)?.iconRes ?: R.drawable.ic_brand

    /**
     * orEmpty turns the missing-definition case into an empty list, so callers can iterate without
     * a null check. For example, ACTION_SEND yields six specs, ACTION_IMAGE_CAPTURE yields one
     * required output URI, and an unknown action yields none.
     */
    fun extras(action: String?): List<ExtraSpec> = get(action)?.extras.orEmpty()
}

/*
 * Defines the catalogue of device settings that the change-setting command can write. This covers
 * the categories that group them, the kinds of value a setting accepts, and SETTING_SPECS, which
 * ties each raw key to its settings table, its category, three string resources and its value
 * kind. Closed choice lists are ExtraType.Enum tables, multi-choice values are ExtraType.Flags
 * tables, and free values use Boolean, Int with bounds, String, Uri or StringArray with a
 * separator. Adding a setting means one more spec line, with the table chosen correctly, because
 * the command writes to the table recorded for its key.
 */
package net.zenbenor.vokibot.setting

import androidx.annotation.StringRes
import net.zenbenor.vokibot.ExtraType
import net.zenbenor.vokibot.ExtraType.Option
import net.zenbenor.vokibot.R
import net.zenbenor.vokibot.setting.SettingCategory.ACCESSIBILITY
import net.zenbenor.vokibot.setting.SettingCategory.CONNECTIVITY
import net.zenbenor.vokibot.setting.SettingCategory.DEVELOPER
import net.zenbenor.vokibot.setting.SettingCategory.DEVICE
import net.zenbenor.vokibot.setting.SettingCategory.DISPLAY
import net.zenbenor.vokibot.setting.SettingCategory.POWER
import net.zenbenor.vokibot.setting.SettingCategory.SOUND
import net.zenbenor.vokibot.setting.SettingCategory.TEXT
import net.zenbenor.vokibot.setting.SettingCategory.TIME
import net.zenbenor.vokibot.setting.SettingNamespace.GLOBAL
import net.zenbenor.vokibot.setting.SettingNamespace.SECURE
import net.zenbenor.vokibot.setting.SettingNamespace.SYSTEM

/**
 * Names the group a setting is listed under, with its label resource. Entries are in alphabetical
 * order of their names, and Kotlin enums compare by declaration order, so anything that sorts by
 * category follows this order. Inserting an entry out of place changes that order, and renaming
 * one changes what name and valueOf see.
 */
enum class SettingCategory(@StringRes val labelRes: Int) {
    ACCESSIBILITY(R.string.setting_category_accessibility),
    CONNECTIVITY(R.string.setting_category_connectivity),
    DEVELOPER(R.string.setting_category_developer),
    DEVICE(R.string.setting_category_device),
    DISPLAY(R.string.setting_category_display),
    POWER(R.string.setting_category_power),
    SOUND(R.string.setting_category_sound),
    TEXT(R.string.setting_category_text),
    TIME(R.string.setting_category_time),
}

/**
 * Turns value-to-label pairs into ExtraType options in the order given, so each table below reads
 * as a stored string followed by its label resource. The first item of a pair is the exact text
 * written to the setting. For example, "0.5" paired with a label becomes Option("0.5", label).
 */
private fun options(vararg pairs: Pair<String, Int>) = pairs.map { Option(it.first, it.second) }

/**
 * Lists the multipliers shared by the three animation-scale settings in the list below: animator
 * duration, transition and window. The stored value is the multiplier itself as text, so "1.5" is
 * written as "1.5", and "0" is paired with the off label. Whole multipliers here have no decimal
 * part, unlike in FONT_SCALE, so the two tables do not spell the same number the same way.
 */
private val ANIMATION_SCALE = ExtraType.Enum(
    options(
        "0" to R.string.setting_animation_scale_off, "0.5" to R.string.setting_animation_scale_0_5x,
        "1" to R.string.setting_animation_scale_1x, "1.5" to R.string.setting_animation_scale_1_5x,
        "2" to R.string.setting_animation_scale_2x, "5" to R.string.setting_animation_scale_5x,
        "10" to R.string.setting_animation_scale_10x,
    ),
)
/**
 * Lists font scale factors, stored as the decimal text of the factor, from "0.5" to "2.0". Each
 * value is written verbatim, so "1.0" stays "1.0" and is not the same string as "1". A new option
 * must spell its number exactly as the setting should receive it.
 */
private val FONT_SCALE = ExtraType.Enum(
    options(
        "0.5" to R.string.setting_font_scale_0_5, "0.7" to R.string.setting_font_scale_0_7, "0.85" to R.string.setting_font_scale_0_85,
        "1.0" to R.string.setting_font_scale_1_0, "1.15" to R.string.setting_font_scale_1_15, "1.3" to R.string.setting_font_scale_1_3,
        "1.5" to R.string.setting_font_scale_1_5, "2.0" to R.string.setting_font_scale_2_0,
    ),
)
/**
 * Lists date patterns in the usual letter notation: dd is the two-digit day, MM the two-digit
 * month and yyyy the four-digit year, in the order and with the separator shown. The pattern
 * string itself is what gets stored, so the four options differ only in field order and separator.
 */
private val DATE_FORMAT = ExtraType.Enum(
    options(
        "dd-MM-yyyy" to R.string.setting_date_format_dmy, "MM-dd-yyyy" to R.string.setting_date_format_mdy,
        "yyyy/MM/dd" to R.string.setting_date_format_ymd, "yyyy-MM-dd" to R.string.setting_date_format_iso,
    ),
)
/**
 * Offers two choices for the end-button setting. The stored value is the number as text, and the
 * label resource is the only description of each choice.
 */
private val END_BUTTON = ExtraType.Enum(
    options("1" to R.string.setting_end_button_behavior_caller_log, "2" to R.string.setting_end_button_behavior_end_call),
)
/**
 * Offers the choices for the input-method selector setting, stored as the text "0" or "1". Each
 * comes with a label, and nothing else here interprets the numbers.
 */
private val IME_SELECTOR = ExtraType.Enum(
    options("0" to R.string.setting_input_method_selector_auto, "1" to R.string.setting_input_method_selector_always_show),
)
/**
 * Offers ringer modes stored as the text "0", "1" or "2", paired in that order with the silent,
 * vibrate and normal labels. As an Enum table rather than ExtraType.Int, this setting is described
 * by these three strings and not by a range.
 */
private val RINGER_MODE = ExtraType.Enum(
    options("0" to R.string.setting_ringer_mode_silent, "1" to R.string.setting_ringer_mode_vibrate, "2" to R.string.setting_ringer_mode_normal),
)
/**
 * Lists screen-off timeouts in milliseconds, as the labels show. "60000" pairs with one minute
 * because 60 × 1000 = 60000, and "1800000" pairs with thirty minutes because 30 × 60 × 1000 =
 * 1800000. A new option must also be given in milliseconds, so five minutes is "300000", not "5"
 * or "300".
 */
private val SCREEN_TIMEOUT = ExtraType.Enum(
    options(
        "15000" to R.string.setting_duration_15_seconds, "30000" to R.string.setting_duration_30_seconds,
        "60000" to R.string.setting_duration_1_minute, "120000" to R.string.setting_duration_2_minutes,
        "300000" to R.string.setting_duration_5_minutes, "600000" to R.string.setting_duration_10_minutes,
        "1800000" to R.string.setting_duration_30_minutes,
    ),
)
/**
 * Stores the literal text "12" or "24", which is also what the label names, so the value and its
 * label agree.
 */
private val HOUR_FORMAT = ExtraType.Enum(options("12" to R.string.setting_hour_format_12h, "24" to R.string.setting_hour_format_24h))
/**
 * Lists fixed rotations counted in quarter turns: the stored value times 90 gives the angle its
 * label names. So "1" is 90°, "2" is 180° and "3" is 270°, and only these four strings are
 * offered.
 */
private val ROTATION = ExtraType.Enum(
    options("0" to R.string.setting_rotation_0, "1" to R.string.setting_rotation_90, "2" to R.string.setting_rotation_180, "3" to R.string.setting_rotation_270),
)
/**
 * Offers three Wi-Fi sleep policies, stored as the text "0", "1" or "2" and paired with their
 * label resources in that order.
 */
private val WIFI_SLEEP = ExtraType.Enum(
    options(
        "0" to R.string.setting_wifi_sleep_policy_default, "1" to R.string.setting_wifi_sleep_policy_never_while_plugged,
        "2" to R.string.setting_wifi_sleep_policy_never,
    ),
)

/** Audio stream bits, as AudioManager numbers its streams. */
private val AUDIO_STREAMS = ExtraType.Flags(
    options(
        "1" to R.string.setting_audio_stream_voice_call, "2" to R.string.setting_audio_stream_system,
        "4" to R.string.setting_audio_stream_ring, "8" to R.string.setting_audio_stream_music,
        "16" to R.string.setting_audio_stream_alarm, "32" to R.string.setting_audio_stream_notification,
        "256" to R.string.setting_audio_stream_dtmf, "1024" to R.string.setting_audio_stream_accessibility,
    ),
)
/**
 * Lists charging sources as single bits, like the stream table above. 1, 2 and 4 are distinct
 * powers of two, so as bits AC with USB is 1 | 2 = 3, all three are 7, and each total names
 * exactly one set. The stream values work the same way: ring plus music is 4 | 8 = 12.
 */
private val PLUGGED = ExtraType.Flags(
    options("1" to R.string.setting_plugged_ac, "2" to R.string.setting_plugged_usb, "4" to R.string.setting_plugged_wireless),
)
/**
 * Lists radio names for the airplane-mode radios setting. This is the only Flags table here that
 * passes bitmask = false. Its values are words rather than powers of two, so no numeric OR of them
 * is possible.
 */
private val RADIOS = ExtraType.Flags(
    options(
        "cell" to R.string.setting_airplane_mode_option_cell, "bluetooth" to R.string.setting_airplane_mode_option_bluetooth,
        "wifi" to R.string.setting_airplane_mode_option_wifi, "nfc" to R.string.setting_airplane_mode_option_nfc,
    ),
    bitmask = false,
)

private fun spec(
    key: String, namespace: SettingNamespace, category: SettingCategory, @StringRes name: Int, @StringRes description: Int,
    @StringRes rawHelp: Int, type: ExtraType,
) = SettingSpec(key, namespace, category, name, description, rawHelp, type)

/** The settings that the change-setting command offers, with the key, table and value kind Android uses. */
val SETTING_SPECS: List<SettingSpec> = listOf(
    spec("accelerometer_rotation", SYSTEM, DISPLAY, R.string.setting_accelerometer_rotation_name, R.string.setting_accelerometer_rotation_description, R.string.setting_accelerometer_rotation_raw_help, ExtraType.Boolean),
    spec("accessibility_display_inversion_enabled", SECURE, ACCESSIBILITY, R.string.setting_accessibility_display_inversion_enabled_name, R.string.setting_accessibility_display_inversion_enabled_description, R.string.setting_toggle_raw_help, ExtraType.Boolean),
    spec("accessibility_enabled", SECURE, ACCESSIBILITY, R.string.setting_accessibility_enabled_name, R.string.setting_accessibility_enabled_description, R.string.setting_toggle_raw_help, ExtraType.Boolean),
    spec("adb_enabled", GLOBAL, DEVELOPER, R.string.setting_adb_enabled_name, R.string.setting_adb_enabled_description, R.string.setting_toggle_raw_help, ExtraType.Boolean),
    spec("airplane_mode_on", GLOBAL, CONNECTIVITY, R.string.setting_airplane_mode_on_name, R.string.setting_airplane_mode_on_description, R.string.setting_toggle_raw_help, ExtraType.Boolean),
    spec("airplane_mode_radios", GLOBAL, CONNECTIVITY, R.string.setting_airplane_mode_radios_name, R.string.setting_airplane_mode_radios_description, R.string.setting_airplane_mode_radios_raw_help, RADIOS),
    spec("alarm_alert", SYSTEM, SOUND, R.string.setting_alarm_alert_name, R.string.setting_alarm_alert_description, R.string.setting_audio_uri_raw_help, ExtraType.Uri),
    spec("always_finish_activities", GLOBAL, DEVELOPER, R.string.setting_always_finish_activities_name, R.string.setting_always_finish_activities_description, R.string.setting_toggle_raw_help, ExtraType.Boolean),
    spec("animator_duration_scale", GLOBAL, DEVELOPER, R.string.setting_animator_duration_scale_name, R.string.setting_animator_duration_scale_description, R.string.setting_animation_scale_raw_help, ANIMATION_SCALE),
    spec("auto_time", GLOBAL, TIME, R.string.setting_auto_time_name, R.string.setting_auto_time_description, R.string.setting_toggle_raw_help, ExtraType.Boolean),
    spec("auto_time_zone", GLOBAL, TIME, R.string.setting_auto_time_zone_name, R.string.setting_auto_time_zone_description, R.string.setting_toggle_raw_help, ExtraType.Boolean),
    spec("bluetooth_discoverability", SYSTEM, CONNECTIVITY, R.string.setting_bluetooth_discoverability_name, R.string.setting_bluetooth_discoverability_description, R.string.setting_toggle_raw_help, ExtraType.Int(0,2)),
    spec("bluetooth_discoverability_timeout", SYSTEM, CONNECTIVITY, R.string.setting_bluetooth_discoverability_timeout_name, R.string.setting_bluetooth_discoverability_timeout_description, R.string.setting_bluetooth_discoverability_timeout_raw_help, ExtraType.Int(0,3600)),
    spec("bluetooth_on", GLOBAL, CONNECTIVITY, R.string.setting_bluetooth_on_name, R.string.setting_bluetooth_on_description, R.string.setting_toggle_raw_help, ExtraType.Boolean),
    spec("data_roaming", GLOBAL, CONNECTIVITY, R.string.setting_data_roaming_name, R.string.setting_data_roaming_description, R.string.setting_toggle_raw_help, ExtraType.Boolean),
    spec("date_format", SYSTEM, TIME, R.string.setting_date_format_name, R.string.setting_date_format_description, R.string.setting_date_format_raw_help, DATE_FORMAT),
    spec("default_input_method", SECURE, TEXT, R.string.setting_default_input_method_name, R.string.setting_default_input_method_description, R.string.setting_component_name_raw_help, ExtraType.String),
    spec("development_settings_enabled", GLOBAL, DEVELOPER, R.string.setting_development_settings_enabled_name, R.string.setting_development_settings_enabled_description, R.string.setting_toggle_raw_help, ExtraType.Boolean),
    spec("device_name", GLOBAL, DEVICE, R.string.setting_device_name_name, R.string.setting_device_name_description, R.string.setting_device_name_raw_help, ExtraType.String),
    spec("device_provisioned", GLOBAL, DEVICE, R.string.setting_device_provisioned_name, R.string.setting_device_provisioned_description, R.string.setting_device_provisioned_raw_help, ExtraType.Boolean),
    spec("dtmf_tone_when_dialing", SYSTEM, SOUND, R.string.setting_dtmf_tone_when_dialing_name, R.string.setting_dtmf_tone_when_dialing_description, R.string.setting_toggle_raw_help, ExtraType.Boolean),
    spec("enabled_accessibility_services", SECURE, ACCESSIBILITY, R.string.setting_enabled_accessibility_services_name, R.string.setting_enabled_accessibility_services_description, R.string.setting_component_names_raw_help, ExtraType.StringArray(":")),
    spec("enabled_input_methods", SECURE, TEXT, R.string.setting_enabled_input_methods_name, R.string.setting_enabled_input_methods_description, R.string.setting_component_names_raw_help, ExtraType.StringArray(":")),
    spec("end_button_behavior", SYSTEM, DEVICE, R.string.setting_end_button_behavior_name, R.string.setting_end_button_behavior_description, R.string.setting_end_button_behavior_raw_help, END_BUTTON),
    spec("font_scale", SYSTEM, DISPLAY, R.string.setting_font_scale_name, R.string.setting_font_scale_description, R.string.setting_font_scale_raw_help, FONT_SCALE),
    spec("haptic_feedback_enabled", SYSTEM, SOUND, R.string.setting_haptic_feedback_enabled_name, R.string.setting_haptic_feedback_enabled_description, R.string.setting_toggle_raw_help, ExtraType.Boolean),
    spec("http_proxy", GLOBAL, CONNECTIVITY, R.string.setting_http_proxy_name, R.string.setting_http_proxy_description, R.string.setting_http_proxy_raw_help, ExtraType.String),
    spec("input_method_selector_visibility", SECURE, TEXT, R.string.setting_input_method_selector_visibility_name, R.string.setting_input_method_selector_visibility_description, R.string.setting_input_method_selector_visibility_raw_help, IME_SELECTOR),
    spec("mode_ringer", GLOBAL, SOUND, R.string.setting_mode_ringer_name, R.string.setting_mode_ringer_description, R.string.setting_mode_ringer_raw_help, RINGER_MODE),
    spec("mode_ringer_streams_affected", SYSTEM, SOUND, R.string.setting_mode_ringer_streams_affected_name, R.string.setting_mode_ringer_streams_affected_description, R.string.setting_stream_bitmask_raw_help, AUDIO_STREAMS),
    spec("mute_streams_affected", SYSTEM, SOUND, R.string.setting_mute_streams_affected_name, R.string.setting_mute_streams_affected_description, R.string.setting_stream_bitmask_raw_help, AUDIO_STREAMS),
    spec("notification_sound", SYSTEM, SOUND, R.string.setting_notification_sound_name, R.string.setting_notification_sound_description, R.string.setting_audio_uri_raw_help, ExtraType.Uri),
    spec("ringtone", SYSTEM, SOUND, R.string.setting_ringtone_name, R.string.setting_ringtone_description, R.string.setting_audio_uri_raw_help, ExtraType.Uri),
    spec("screen_brightness_mode", SYSTEM, DISPLAY, R.string.setting_screen_brightness_mode_name, R.string.setting_screen_brightness_mode_description, R.string.setting_toggle_raw_help, ExtraType.Boolean),
    spec("screen_brightness", SYSTEM, DISPLAY, R.string.setting_screen_brightness_name, R.string.setting_screen_brightness_description, R.string.setting_screen_brightness_raw_help, ExtraType.Int(0,255)),
    spec("screen_off_timeout", SYSTEM, POWER, R.string.setting_screen_off_timeout_name, R.string.setting_screen_off_timeout_description, R.string.setting_screen_off_timeout_raw_help, SCREEN_TIMEOUT),
    spec("selected_input_method_subtype", SECURE, TEXT, R.string.setting_selected_input_method_subtype_name, R.string.setting_selected_input_method_subtype_description, R.string.setting_component_name_raw_help, ExtraType.String),
    spec("sound_effects_enabled", SYSTEM, SOUND, R.string.setting_sound_effects_enabled_name, R.string.setting_sound_effects_enabled_description, R.string.setting_toggle_raw_help, ExtraType.Boolean),
    spec("stay_on_while_plugged_in", GLOBAL, POWER, R.string.setting_stay_on_while_plugged_in_name, R.string.setting_stay_on_while_plugged_in_description, R.string.setting_stay_on_while_plugged_in_raw_help, PLUGGED),
    spec("text_auto_caps", SYSTEM, TEXT, R.string.setting_text_auto_caps_name, R.string.setting_text_auto_caps_description, R.string.setting_toggle_raw_help, ExtraType.Boolean),
    spec("text_auto_punctuate", SYSTEM, TEXT, R.string.setting_text_auto_punctuate_name, R.string.setting_text_auto_punctuate_description, R.string.setting_toggle_raw_help, ExtraType.Boolean),
    spec("text_auto_replace", SYSTEM, TEXT, R.string.setting_text_auto_replace_name, R.string.setting_text_auto_replace_description, R.string.setting_toggle_raw_help, ExtraType.Boolean),
    spec("text_show_password", SYSTEM, TEXT, R.string.setting_text_show_password_name, R.string.setting_text_show_password_description, R.string.setting_toggle_raw_help, ExtraType.Boolean),
    spec("time_12_24", SYSTEM, TIME, R.string.setting_time_12_24_name, R.string.setting_time_12_24_description, R.string.setting_time_12_24_raw_help, HOUR_FORMAT),
    spec("touch_exploration_enabled", SECURE, ACCESSIBILITY, R.string.setting_touch_exploration_enabled_name, R.string.setting_touch_exploration_enabled_description, R.string.setting_toggle_raw_help, ExtraType.Boolean),
    spec("transition_animation_scale", GLOBAL, DEVELOPER, R.string.setting_transition_animation_scale_name, R.string.setting_transition_animation_scale_description, R.string.setting_animation_scale_raw_help, ANIMATION_SCALE),
    spec("tts_default_pitch", SECURE, ACCESSIBILITY, R.string.setting_tts_default_pitch_name, R.string.setting_tts_default_pitch_description, R.string.setting_tts_default_pitch_raw_help, ExtraType.Int(25,400)),
    spec("tts_default_rate", SECURE, ACCESSIBILITY, R.string.setting_tts_default_rate_name, R.string.setting_tts_default_rate_description, R.string.setting_tts_default_rate_raw_help, ExtraType.Int(10,600)),
    spec("tts_default_synth", SECURE, ACCESSIBILITY, R.string.setting_tts_default_synth_name, R.string.setting_tts_default_synth_description, R.string.setting_tts_default_synth_raw_help, ExtraType.String),
    spec("tts_enabled_plugins", SECURE, ACCESSIBILITY, R.string.setting_tts_enabled_plugins_name, R.string.setting_tts_enabled_plugins_description, R.string.setting_tts_enabled_plugins_raw_help, ExtraType.StringArray(" ")),
    spec("usb_mass_storage_enabled", GLOBAL, DEVICE, R.string.setting_usb_mass_storage_enabled_name, R.string.setting_usb_mass_storage_enabled_description, R.string.setting_toggle_raw_help, ExtraType.Boolean),
    spec("use_google_mail", GLOBAL, DEVICE, R.string.setting_use_google_mail_name, R.string.setting_use_google_mail_description, R.string.setting_toggle_raw_help, ExtraType.Boolean),
    spec("user_rotation", SYSTEM, DISPLAY, R.string.setting_user_rotation_name, R.string.setting_user_rotation_description, R.string.setting_user_rotation_raw_help, ROTATION),
    spec("wait_for_debugger", GLOBAL, DEVELOPER, R.string.setting_wait_for_debugger_name, R.string.setting_wait_for_debugger_description, R.string.setting_toggle_raw_help, ExtraType.Boolean),
    spec("wifi_max_dhcp_retry_count", GLOBAL, CONNECTIVITY, R.string.setting_wifi_max_dhcp_retry_count_name, R.string.setting_wifi_max_dhcp_retry_count_description, R.string.setting_wifi_max_dhcp_retry_count_raw_help, ExtraType.Int(0,100)),
    spec("wifi_mobile_data_transition_wakelock_timeout_ms", GLOBAL, CONNECTIVITY, R.string.setting_wifi_mobile_data_transition_wakelock_timeout_ms_name, R.string.setting_wifi_mobile_data_transition_wakelock_timeout_ms_description, R.string.setting_wifi_mobile_data_transition_wakelock_timeout_ms_raw_help, ExtraType.Int(0,600000)),
    spec("wifi_networks_available_repeat_delay", GLOBAL, CONNECTIVITY, R.string.setting_wifi_networks_available_repeat_delay_name, R.string.setting_wifi_networks_available_repeat_delay_description, R.string.setting_wifi_networks_available_repeat_delay_raw_help, ExtraType.Int(0,86400)),
    spec("wifi_num_open_networks_kept", GLOBAL, CONNECTIVITY, R.string.setting_wifi_num_open_networks_kept_name, R.string.setting_wifi_num_open_networks_kept_description, R.string.setting_wifi_num_open_networks_kept_raw_help, ExtraType.Int(0,100)),
    spec("wifi_on", GLOBAL, CONNECTIVITY, R.string.setting_wifi_on_name, R.string.setting_wifi_on_description, R.string.setting_toggle_raw_help, ExtraType.Boolean),
    spec("wifi_sleep_policy", GLOBAL, POWER, R.string.setting_wifi_sleep_policy_name, R.string.setting_wifi_sleep_policy_description, R.string.setting_wifi_sleep_policy_raw_help, WIFI_SLEEP),
    spec("window_animation_scale", GLOBAL, DEVELOPER, R.string.setting_window_animation_scale_name, R.string.setting_window_animation_scale_description, R.string.setting_animation_scale_raw_help, ANIMATION_SCALE),
)

/*
 * Builds a fixed catalogue of 44 system settings screens. Each screen is a SettingsPage holding an
 * android.settings.* action string, one SettingsPageCategory, a boolean flag and a string resource
 * ID for its display name. Every entry is created inside a single run block and returned as one
 * read-only list, so the catalogue is built once, when this top-level property is initialized. A
 * local category variable is reassigned before each group, and each constructor call takes
 * whatever value that variable holds at that moment. The returned list keeps each group
 * contiguous, in the order NETWORK, DISPLAY, SOUND, APPS, SECURITY, PERSONAL, SYSTEM.
 */
package net.zenbenor.vokibot

/**
 * The run block keeps the 44 locals and the reassigned category scoped to this initializer, and
 * return@run hands the finished list back as the property's value.
 */
val SETTINGS_PAGES = run {
    // This is declared without an initial value, so Kotlin's definite-assignment check requires
    // the assignment below before any SettingsPage reads it. The enum constant is passed in when
    // each page is constructed, so reassigning this variable later never changes pages already
    // built.
    var category: SettingsPageCategory

    category = SettingsPageCategory.NETWORK
    // Every entry passes its arguments in the same order: action string, current category, flag,
    // then display-name resource ID. R.string values are Int IDs, not text, so building the list
    // needs no Context.
    val wifi = SettingsPage("android.settings.WIFI_SETTINGS", category, true, R.string.settings_page_name_wifi)
    val bluetooth = SettingsPage("android.settings.BLUETOOTH_SETTINGS", category, true, R.string.settings_page_name_bluetooth)
    val nfc = SettingsPage("android.settings.NFC_SETTINGS", category, true, R.string.settings_page_name_nfc)
    val mobileNetworks = SettingsPage(
        "android.settings.NETWORK_OPERATOR_SETTINGS",
        category,
        true,
        R.string.settings_page_name_mobile_networks
    )
    val internet = SettingsPage("android.settings.WIRELESS_SETTINGS", category, true, R.string.settings_page_name_internet)
    // Within NETWORK the first five entries pass true and the last three pass false. Most groups
    // list their true entries first; APPS is the exception, with developerOptions at its end.
    val airplaneMode = SettingsPage("android.settings.AIRPLANE_MODE_SETTINGS", category, false, R.string.settings_page_name_airplane_mode)
    val dataUsage = SettingsPage("android.settings.DATA_USAGE_SETTINGS", category, false, R.string.settings_page_name_data_usage)
    val apn = SettingsPage("android.settings.APN_SETTINGS", category, false, R.string.settings_page_name_apn)

    // Every page from here until the next reassignment is tagged DISPLAY. Placement alone decides
    // a page's category, so a page inserted into this block inherits DISPLAY whatever its action
    // string.
    category = SettingsPageCategory.DISPLAY
    val display = SettingsPage("android.settings.DISPLAY_SETTINGS", category, true, R.string.settings_page_name_display)
    val nightLight = SettingsPage("android.settings.NIGHT_DISPLAY_SETTINGS", category, true, R.string.settings_page_name_night_light)
    val darkTheme = SettingsPage("android.settings.DARK_THEME_SETTINGS", category, true, R.string.settings_page_name_dark_theme)
    val autoRotate = SettingsPage("android.settings.AUTO_ROTATE_SETTINGS", category, false, R.string.settings_page_name_auto_rotate)
    val fontSize = SettingsPage("android.settings.FONT_SIZE_SETTINGS", category, false, R.string.settings_page_name_font_size)
    val wallpaper = SettingsPage("android.settings.WALLPAPER_SETTINGS", category, false, R.string.settings_page_name_wallpaper)
    val displayColorTemperature = SettingsPage(
        "android.settings.LIVE_DISPLAY_SETTINGS",
        category,
        false,
        R.string.settings_page_name_display_color_temperature
    )

    // SOUND is the smallest group, with three pages, and only sound passes true.
    category = SettingsPageCategory.SOUND
    val sound = SettingsPage("android.settings.SOUND_SETTINGS", category, true, R.string.settings_page_name_sound)
    val doNotDisturb =
        SettingsPage("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS", category, false, R.string.settings_page_name_do_not_disturb)
    val zenMode = SettingsPage("android.settings.ZEN_MODE_PRIORITY_SETTINGS", category, false, R.string.settings_page_name_zen_mode)

    category = SettingsPageCategory.APPS
    val apps = SettingsPage("android.settings.APPLICATION_SETTINGS", category, true, R.string.settings_page_name_apps)
    val appNotifications =
        SettingsPage("android.settings.APP_NOTIFICATION_SETTINGS", category, false, R.string.settings_page_name_app_notifications)
    val appPermissions =
        SettingsPage("android.settings.APPLICATION_DETAILS_SETTINGS", category, false, R.string.settings_page_name_app_permissions)
    val allApps = SettingsPage("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS", category, false, R.string.settings_page_name_all_apps)
    val installedApps = SettingsPage("android.settings.MANAGE_APPLICATIONS_SETTINGS", category, false, R.string.settings_page_name_installed_apps)
    // developerOptions is one of only two APPS entries passing true, and it stays last in its
    // group in the final list as well.
    val developerOptions =
        SettingsPage("android.settings.APPLICATION_DEVELOPMENT_SETTINGS", category, true, R.string.settings_page_name_developer_options)

    // SECURITY, PERSONAL and SYSTEM each begin with their true entries: two for SECURITY and
    // PERSONAL, one for SYSTEM.
    category = SettingsPageCategory.SECURITY
    val security = SettingsPage("android.settings.SECURITY_SETTINGS", category, true, R.string.settings_page_name_security)
    val location = SettingsPage("android.settings.LOCATION_SOURCE_SETTINGS", category, true, R.string.settings_page_name_location)
    val lockScreen = SettingsPage("android.settings.LOCK_SCREEN_SETTINGS", category, false, R.string.settings_page_name_lock_screen)
    val privacy = SettingsPage("android.settings.PRIVACY_SETTINGS", category, false, R.string.settings_page_name_privacy)
    val credentials = SettingsPage("android.settings.CREDENTIAL_SETTINGS", category, false, R.string.settings_page_name_credentials)
    val trustedCertificates =
        SettingsPage("android.settings.TRUSTED_CREDENTIALS_SETTINGS", category, false, R.string.settings_page_name_trusted_certificates)

    category = SettingsPageCategory.PERSONAL
    val dateTime = SettingsPage("android.settings.DATE_SETTINGS", category, true, R.string.settings_page_name_date_time)
    val language = SettingsPage("android.settings.LOCALE_SETTINGS", category, true, R.string.settings_page_name_language)
    val users = SettingsPage("android.settings.USER_SETTINGS", category, false, R.string.settings_page_name_users)
    val accounts = SettingsPage("android.settings.ACCOUNT_SYNC_SETTINGS", category, false, R.string.settings_page_name_accounts)
    val sync = SettingsPage("android.settings.SYNC_SETTINGS", category, false, R.string.settings_page_name_sync)
    val voiceInput = SettingsPage("android.settings.VOICE_INPUT_SETTINGS", category, false, R.string.settings_page_name_voice_input)

    category = SettingsPageCategory.SYSTEM
    val accessibility = SettingsPage("android.settings.ACCESSIBILITY_SETTINGS", category, true, R.string.settings_page_name_accessibility)
    val aboutDevice = SettingsPage("android.settings.DEVICE_INFO_SETTINGS", category, false, R.string.settings_page_name_about_device)
    val storage = SettingsPage("android.settings.MEMORY_CARD_SETTINGS", category, false, R.string.settings_page_name_storage)
    val internalStorage = SettingsPage("android.settings.INTERNAL_STORAGE_SETTINGS", category, false, R.string.settings_page_name_internal_storage)
    val battery = SettingsPage("android.settings.BATTERY_SAVER_SETTINGS", category, false, R.string.settings_page_name_battery)
    val notifications = SettingsPage("android.settings.NOTIFICATION_SETTINGS", category, false, R.string.settings_page_name_notifications)
    // allSettings uses the generic android.settings.SETTINGS action rather than a single screen.
    // Like the others, it lands in SYSTEM only because of where it is declared.
    val allSettings = SettingsPage("android.settings.SETTINGS", category, false, R.string.settings_page_name_all_settings)
    val quickLaunch = SettingsPage("android.settings.QUICK_LAUNCH_SETTINGS", category, false, R.string.settings_page_name_quick_launch)

    // Every val declared above appears here exactly once, 44 in total: 8 NETWORK, 7 DISPLAY, 3
    // SOUND, 6 APPS, 6 SECURITY, 6 PERSONAL and 8 SYSTEM. A page declared above but left out of
    // this call is built and then discarded, so a new page must be added in both places. No action
    // string or resource ID repeats. listOf returns a read-only List, so callers cannot add to the
    // catalogue at runtime.
    return@run listOf(
        // In order of category
        wifi,
        bluetooth,
        nfc,
        mobileNetworks,
        internet,
        airplaneMode,
        dataUsage,
        apn,
        display,
        nightLight,
        darkTheme,
        autoRotate,
        fontSize,
        wallpaper,
        displayColorTemperature,
        sound,
        doNotDisturb,
        zenMode,
        apps,
        appNotifications,
        appPermissions,
        allApps,
        installedApps,
        developerOptions,
        security,
        location,
        lockScreen,
        privacy,
        credentials,
        trustedCertificates,
        dateTime,
        language,
        users,
        accounts,
        sync,
        voiceInput,
        accessibility,
        aboutDevice,
        storage,
        internalStorage,
        battery,
        notifications,
        allSettings,
        quickLaunch
    )
}

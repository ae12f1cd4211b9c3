/*
 * Describes the system settings screens a command can open. Each page pairs an intent action with
 * a category, a common flag and a display name resource.
 */
package net.zenbenor.vokibot.settingspage

import androidx.annotation.StringRes
import net.zenbenor.vokibot.R

/** A system settings screen, opened by its intent [action]; [common] pages are listed without "show all". */
data class SettingsPage(
    val action: String,
    val category: SettingsPageCategory,
    val common: Boolean,
    @StringRes val nameRes: Int,
)

/**
 * The page editor sorts pages by category, so this declaration order is the order in which its
 * groups appear.
 */
enum class SettingsPageCategory(@StringRes val labelRes: Int) {
    PANELS(R.string.settings_page_category_panels),
    NETWORK(R.string.settings_page_category_network),
    DISPLAY(R.string.settings_page_category_display),
    SOUND(R.string.settings_page_category_sound),
    APPS(R.string.settings_page_category_apps),
    SECURITY(R.string.settings_page_category_security),
    PERSONAL(R.string.settings_page_category_personal),
    SYSTEM(R.string.settings_page_category_system),
}

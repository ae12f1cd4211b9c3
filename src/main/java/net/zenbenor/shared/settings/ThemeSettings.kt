/*
 * Picks Material 3's default dark or light colors from the system night setting, read during
 * composition so that callers recompose when it changes.
 */
package net.zenbenor.shared.settings

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

object ThemeSettings {
    /** The dark or light scheme, as the system's night mode says. */
    @Composable
    fun effectiveColorScheme(): ColorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()
}

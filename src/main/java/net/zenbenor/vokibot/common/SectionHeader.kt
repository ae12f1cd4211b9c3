/*
 * Draws the title of an editor section as text in the theme's primary color and small title style.
 */
package net.zenbenor.vokibot.common

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The title of a section of an editor. */
@Composable
fun SectionHeader(text: String) {
    Text(text, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleSmall)
}

/*
 * Layout helpers shared by screens: a title row with an optional save button, and a column that
 * centres its content in the whole space.
 */
package net.zenbenor.vokibot.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/** The title row of a screen, with a save button when [onSave] is given. */
@Composable
fun EditorHeader(
    icon: Painter,
    title: String,
    saveLabel: String? = null,
    onSave: (() -> Unit)? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
) {
    // Full width, with the icon, title and button spaced 12 dp apart and vertically centred.
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is always tinted with the theme's primary colour.
        Icon(icon, contentDescription = null, Modifier.size(32.dp), MaterialTheme.colorScheme.primary)
        // The weight lets the title take the remaining width, which pushes the button to the end.
        Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
        // Without onSave the row has no button, and saveLabel, enabled and loading do nothing.
        if (onSave != null) {
            // The button is disabled while loading, so a save cannot be started twice.
            Button(onClick = onSave, enabled = enabled && !loading) {
                // The spinner replaces the label while loading; a null saveLabel shows an empty
                // button.
                if (loading) CircularProgressIndicator(Modifier.size(16.dp)) else Text(saveLabel.orEmpty())
            }
        }
    }
}

/** [content] centered in all the space there is. */
@Composable
fun FullCenter(content: @Composable ColumnScope.() -> Unit) =
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content,
    )

/*
 * Renders a full-width header row for a group in a list. The title is shown in the primary colour,
 * and a help button appears beside it only when a subtitle is given.
 */
package net.zenbenor.vokibot.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.zenbenor.shared.component.ContextualHelpButton

@Composable
fun ListGroupHeader(title: String, subtitle: String? = null) = Row(
    Modifier
        .fillMaxWidth()
        .background(MaterialTheme.colorScheme.surface),
    verticalAlignment = Alignment.Top,
    horizontalArrangement = Arrangement.Start
) {
    // Weight 1f gives the title all the width the help button leaves, which pushes the button to
    // the row's end.
    Text(
        title,
        Modifier
            .weight(1f)
            .padding(vertical = 8.dp),
        MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.titleSmall
    )
    // A null subtitle shows no button; otherwise the button receives both title and subtitle.
    subtitle?.let {
        ContextualHelpButton(title, it, Modifier.padding(vertical = 8.dp))
    }
}

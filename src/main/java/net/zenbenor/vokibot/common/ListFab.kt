/*
 * Draws a Material 3 floating action button that holds one icon and passes clicks to the caller.
 */
package net.zenbenor.vokibot.common

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

@Composable
fun ListFab(
    onClick: () -> Unit,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
) = FloatingActionButton(onClick, modifier = modifier.padding(16.dp)) {
    Icon(icon, contentDescription)
}

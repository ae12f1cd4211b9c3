/*
 * Draws a faint icon behind other content. The Box fills the space it gets, the 160 dp image sits
 * in its center at 8% opacity, and content is drawn after it, so on top. The image has no content
 * description, so accessibility skips it.
 */
package net.zenbenor.shared.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/** [content] over a faint, centered [icon]. */
@Composable
fun WatermarkBox(icon: Painter, modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    Box(modifier.fillMaxSize()) {
        Image(icon, contentDescription = null, modifier = Modifier.align(Alignment.Center).size(160.dp).alpha(0.08f))
        content()
    }
}

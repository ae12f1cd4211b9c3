/*
 * Shows a spinner above a centred message, both placed inside FullCenter.
 */
package net.zenbenor.vokibot.common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun Loading(text: String) = FullCenter {
    CircularProgressIndicator()
    Spacer(Modifier.height(16.dp))
    // Horizontal padding keeps long wrapped text off the container's edges, and centre alignment
    // keeps the wrapped lines under the spinner.
    Text(text, Modifier.padding(horizontal = 16.dp), textAlign = TextAlign.Center)
}

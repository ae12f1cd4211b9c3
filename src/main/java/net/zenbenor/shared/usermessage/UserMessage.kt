/*
 * Shows short messages in a popup at the bottom of the screen. post stores a message in one shared
 * Compose state slot, and UserMessagePopup, composed once within the UI, draws whatever that slot
 * holds. Only one message exists at a time; a new post replaces the old one.
 */
package net.zenbenor.shared.usermessage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/** A message for the user, shown by [UserMessagePopup] once posted. */
sealed class UserMessage {
    abstract val text: String

    data class Info(override val text: String) : UserMessage()

    /** Shows this message, replacing the one on screen; callable from any thread. */
    fun post() {
        current = this
    }

    companion object {
        /**
         * Snapshot state, so writing it recomposes the popup; null means nothing is shown.
         */
        internal var current by mutableStateOf<UserMessage?>(null)
    }
}

/** Shows the last posted [UserMessage] at the bottom of the screen for a few seconds, or until tapped. */
@Composable
fun UserMessagePopup() {
    val message = UserMessage.current ?: return
    // Keyed on the message, so a new message restarts the 4-second timer.
    LaunchedEffect(message) {
        delay(4000)
        // The identity check keeps an older timer from clearing a message posted after it.
        if (UserMessage.current === message) UserMessage.current = null
    }
    Box(Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.BottomCenter) {
        Surface(
            color = MaterialTheme.colorScheme.inverseSurface,
            contentColor = MaterialTheme.colorScheme.inverseOnSurface,
            shape = MaterialTheme.shapes.small,
            modifier = Modifier.clickable { UserMessage.current = null },
        ) {
            Text(message.text, Modifier.padding(16.dp))
        }
    }
}

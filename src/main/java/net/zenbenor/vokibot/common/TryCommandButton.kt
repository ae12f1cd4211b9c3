/*
 * Draws an outlined button that builds the command from the editor's fields at the moment of each
 * click. It then executes that command with the current context and a coroutine scope that is
 * remembered for this composition.
 */
package net.zenbenor.vokibot.common

import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import net.zenbenor.vokibot.Command
import net.zenbenor.vokibot.R

/** Runs the command that [buildCommand] makes from the editor's current fields. */
@Composable
fun TryCommandButton(enabled: Boolean = true, buildCommand: () -> Command) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    OutlinedButton(onClick = { buildCommand().execute(context, scope) }, enabled = enabled) {
        Text(stringResource(R.string.intent_editor_try))
    }
}

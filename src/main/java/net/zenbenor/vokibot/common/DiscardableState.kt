/*
 * Tracks whether an editor holds unsaved changes and guards system back for it.
 * rememberDiscardableState keeps the dirty flag across recreation. While the screen is on top and
 * dirty, back opens a confirmation dialog instead of leaving. Confirming clears the flag and pops
 * the screen; cancelling only closes the dialog.
 */
package net.zenbenor.vokibot.common

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.shared.component.StackedScreen
import net.zenbenor.vokibot.R

/** Whether an editor holds unsaved changes; back then asks before leaving. */
class DiscardableState {
    /**
     * Observable state, so the back handler below is enabled or disabled as soon as it changes.
     */
    var dirty by mutableStateOf(false)

    /**
     * Editors call this on each change; nothing here sets the flag back to false except
     * discarding.
     */
    fun markDirty() {
        dirty = true
    }
}

/** While [screen] is on top and dirty, system back asks whether to discard the changes, then pops. */
@Composable
fun rememberDiscardableState(screen: StackedScreen<*>, nav: StackNavigatorState): DiscardableState {
    // Saved across recreation, so restored unsaved edits still ask before they are discarded.
    val state = rememberSaveable(saver = Saver({ it.dirty }, { DiscardableState().apply { dirty = it } })) { DiscardableState() }
    // Kept with remember only, so an open dialog does not reopen after recreation.
    var asking by remember { mutableStateOf(false) }
    // When not dirty, or when another screen is on top, back is left to its default handling.
    BackHandler(enabled = state.dirty && nav.isTop(screen)) { asking = true }
    ConfirmDialog(
        asking,
        stringResource(R.string.discard_dialog_title),
        stringResource(R.string.discard_dialog_message),
        stringResource(R.string.discard_dialog_confirm),
        stringResource(R.string.discard_dialog_cancel),
        {
            asking = false
            // Cleared before popping, so the back handler is disabled while the screen leaves.
            state.dirty = false
            nav.pop()
        },
        { asking = false },
    )
    return state
}

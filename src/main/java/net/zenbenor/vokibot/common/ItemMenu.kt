/*
 * A "more" menu for list items, with edit, run and delete entries that callers place into it.
 * ItemMenu owns the expanded flag and a pending confirmation, and hands options two callbacks: one
 * that closes the menu, one that stores a title and an action to confirm. ItemMenuDeleteOption
 * uses both: it closes the menu, then stores the delete action, which runs only after the user
 * confirms in the dialog.
 */
package net.zenbenor.vokibot.common

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.vokibot.NotYetImplementedEditor
import net.zenbenor.vokibot.R
import net.zenbenor.vokibot.StorableEntity

/**
 * The "more" button of a list item. [options] gets onDismiss, which closes the menu, and
 * onConfirm(title, action), which asks before running a destructive action.
 */
@Composable
fun ItemMenu(options: @Composable (onDismiss: () -> Unit, onConfirm: (String, () -> Unit) -> Unit) -> Unit) {
    // Whether the dropdown is open; each option closes it through the onDismiss callback.
    var expanded by remember { mutableStateOf(false) }
    // The title and action waiting for confirmation; null means no dialog is shown.
    var confirmation by remember { mutableStateOf<Pair<String, () -> Unit>?>(null) }
    Box {
        IconButton(onClick = { expanded = true }) {
            Icon(painterResource(R.drawable.ic_more_vert), stringResource(R.string.item_menu_options_desc))
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Options compose inside the dropdown and get these two callbacks to close it or to
            // queue a confirmation.
            options({ expanded = false }, { title, action -> confirmation = title to action })
        }
    }
    // The dialog lives outside the dropdown, so it stays open after the menu has closed.
    confirmation?.let { (title, action) ->
        ConfirmDialog(
            true,
            title,
            stringResource(R.string.item_menu_delete_confirmation_message),
            stringResource(R.string.item_menu_delete_confirmation_title),
            stringResource(R.string.item_menu_delete_confirmation_cancel),
            { confirmation = null; action() },
            { confirmation = null },
        )
    }
}

/** Opens the editor of the entity [id] of type [typeKey]. */
@Composable
fun ItemMenuEditOption(typeKey: String, id: String, nav: StackNavigatorState, onDismiss: () -> Unit) {
    DropdownMenuItem(text = { Text(stringResource(R.string.item_menu_edit)) }, onClick = {
        onDismiss()
        nav.push(StorableEntity.registry[typeKey]?.editorFactory?.invoke(id) ?: NotYetImplementedEditor)
    })
}

@Composable
fun ItemMenuRunOption(onDismiss: () -> Unit, onRun: () -> Unit) {
    // The menu is closed before onRun is called.
    DropdownMenuItem(text = { Text(stringResource(R.string.item_menu_run)) }, onClick = {
        onDismiss()
        onRun()
    })
}

/** Deletes after the user confirms under [title]. */
@Composable
fun ItemMenuDeleteOption(
    title: String,
    onDismiss: () -> Unit,
    onConfirm: (String, () -> Unit) -> Unit,
    onDelete: () -> Unit,
) {
    // Nothing is deleted here: onDelete runs only when the user confirms the dialog that ItemMenu
    // shows.
    DropdownMenuItem(text = { Text(stringResource(R.string.item_menu_delete)) }, onClick = {
        onDismiss()
        onConfirm(title, onDelete)
    })
}

/*
 * Shows every stored command in a list grouped by type, under a header, with a floating button
 * that opens the type picker. AsyncList reloads the commands whenever the repository's data
 * version changes, so saves and removals made elsewhere appear here without local list state.
 * Tapping a row pops this screen and hands back the command's id. Each row's menu offers edit, run
 * and delete: run launches the command in this screen's coroutine scope, and delete goes through
 * the repository.
 */
package net.zenbenor.vokibot

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import net.zenbenor.shared.component.AsyncList
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.shared.component.StackedScreen
import kotlinx.serialization.Serializable
import net.zenbenor.vokibot.common.EditorHeader
import net.zenbenor.vokibot.common.ItemMenu
import net.zenbenor.vokibot.common.ItemMenuDeleteOption
import net.zenbenor.vokibot.common.ItemMenuEditOption
import net.zenbenor.vokibot.common.ItemMenuRunOption
import net.zenbenor.vokibot.common.ListFab
import net.zenbenor.vokibot.common.tintIfFlat
import net.zenbenor.vokibot.common.toPainter

/**
 * Route interna per la lista comandi.
 */
@Serializable
data object CommandList : StackedScreen<String>() {
    /**
     * The route object holds no state and only delegates rendering to the CommandList composable
     * below, passing on the navigator used to push and pop screens.
     */
    @Composable
    override fun Screen(nav: StackNavigatorState) {
        CommandList(nav)
    }
}

@Composable
fun CommandList(nav: StackNavigatorState, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Commands started from a row menu launch in this scope, so leaving the screen cancels any
    // that are still running.
    val scope = rememberCoroutineScope()
    // remember keeps one repository instance across recompositions instead of calling fromContext
    // on every recomposition.
    val repository = remember { FileDataRepository.fromContext(context) }
    val dataVersion = repository.rememberDataVersion()

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            EditorHeader(
                icon = painterResource(Command.iconRes),
                title = stringResource(R.string.commandlist_header)
            )

            // Reloads the list whenever the stored data version changes
            AsyncList(
                keys = listOf(dataVersion),
                loader = { repository.loadAllCommands() },
                itemKey = ::commandIdKey,
                groupBy = ::commandTypeKey,
                notFoundMessage = stringResource(R.string.commandlist_not_found),
                headerContent = ComposableSingletonsTriggerList.groupHeader,
            ) { command ->

                val icon = remember(command.id) { command.loadIcon(context) }
                // The icon is reloaded only when the command id changes, and the painter is
                // rebuilt only when a new icon object arrives.
                val painter = remember(icon) { icon.toPainter() }
                val tint = tintIfFlat(icon)

                // A tap anywhere on the row selects the command, while the trailing menu handles
                // edit, run and delete separately.
                ListItem(
                    modifier = Modifier.clickable { popToCommand(nav, command) },
                    headlineContent = { commandTitleText(command, context) },
                    supportingContent = { commandDescriptionText(command) },
                    leadingContent = { drawCommandIcon(painter, tint) },
                    trailingContent = { commandItemMenu(nav, context, scope, repository, command) }
                )
            }
        }
        // The button is drawn over the column, in the bottom-end corner of the Box, and pushes the
        // type picker to start a new command.
        ListFab(
            { pushCommandTypePicker(nav) },
            painterResource(R.drawable.ic_add),
            stringResource(R.string.commandlist_create_fab_desc),
            Modifier.align(Alignment.BottomEnd)
        )
    }
}

/**
 * The id gives each row a stable key, and the type groups the rows under one header.
 */
private fun commandIdKey(item: Command) = item.id
private fun commandTypeKey(item: Command) = item.type

@Composable
private fun commandTitleText(command: Command, context: Context) {
    Text(command.getTitle(context))
}

/**
 * Pops this screen and passes the command id back as the String result declared by
 * StackedScreen<String>.
 */
private fun popToCommand(nav: StackNavigatorState, command: Command) {
    nav.pop(command.id)
}

@Composable
private fun commandDescriptionText(command: Command) {
    // With maxLines = 1, a long description stays on a single line instead of making the row
    // taller.
    Text(
        text = command.description,
        style = MaterialTheme.typography.bodySmall,
        maxLines = 1
    )
}

@Composable
private fun drawCommandIcon(painter: BitmapPainter, tint: Color) {
    // The icon has no content description; the headline text beside it names the command.
    Icon(
        painter = painter,
        tint = tint,
        contentDescription = null,
        modifier = Modifier.size(40.dp)
    )
}

@Composable
private fun commandItemMenu(nav: StackNavigatorState, context: Context, scope: CoroutineScope, repository: FileDataRepository, command: Command) {
    // ItemMenu provides onDismiss to close the menu and onConfirm, which takes a title and an
    // action, for the delete confirmation.
    ItemMenu { onDismiss, onConfirm ->
        commandMenuOptions(command, nav, context, scope, repository, onDismiss, onConfirm)
    }
}

@Composable
private fun commandMenuOptions(command: Command, nav: StackNavigatorState, context: Context, scope: CoroutineScope, repository: FileDataRepository, onDismiss: () -> Unit, onConfirm: (String, () -> Unit) -> Unit) {
    ItemMenuEditOption(command.type, command.id, nav, onDismiss)
    // The run is fire-and-forget: Command.execute reports failures to the user itself, so nothing
    // is caught here.
    ItemMenuRunOption(onDismiss) { runCommand(command, context, scope) }
    // No list state is changed here; the deleted row disappears only when the data version changes
    // and the list reloads.
    ItemMenuDeleteOption(stringResource(R.string.commandlist_delete_title), onDismiss, onConfirm) { deleteCommand(repository, command) }
}

private fun runCommand(command: Command, context: Context, scope: CoroutineScope) {
    command.execute(context, scope)
}

private fun deleteCommand(repository: FileDataRepository, command: Command) {
    repository.command.remove(command.id)
}

private fun pushCommandTypePicker(nav: StackNavigatorState) {
    nav.push(CommandTypePicker)
}

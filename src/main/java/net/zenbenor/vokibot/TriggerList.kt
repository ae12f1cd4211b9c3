/*
 * Shows the stored triggers as a list grouped by trigger type, with a floating button that pushes
 * the type picker. The screen object renders the composable, which loads every trigger from the
 * file repository. Each row shows the trigger's title, description and icon, and its menu edits or
 * deletes that trigger. Tapping a row pops the navigator with the trigger's id.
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
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.zenbenor.shared.component.AsyncList
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.shared.component.StackedScreen
import kotlinx.serialization.Serializable
import net.zenbenor.vokibot.common.EditorHeader
import net.zenbenor.vokibot.common.ItemMenu
import net.zenbenor.vokibot.common.ItemMenuDeleteOption
import net.zenbenor.vokibot.common.ItemMenuEditOption
import net.zenbenor.vokibot.common.ListFab
import net.zenbenor.vokibot.common.drawableToPainter
import net.zenbenor.vokibot.common.tintIfFlat

/**
 * Serializable singleton screen whose String type argument matches the trigger id that
 * popToTrigger hands to nav.pop.
 */
@Serializable
data object TriggerList: StackedScreen<String>() {
  @Composable
  override fun Screen(nav: StackNavigatorState) {
    // This calls the TriggerList composable function of the same name with the navigator.
    TriggerList(nav)
  }
}

@Composable
fun TriggerList(nav: StackNavigatorState,
                modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Kept in remember so the repository is built from the context once per composition rather
    // than on every recomposition.
    val repository = remember { FileDataRepository.fromContext(context) }
    // This is the only entry in AsyncList's keys, which ties the loaded rows to the repository's
    // current data version.
    val dataVersion = repository.rememberDataVersion()

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Contenu principal
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The header uses the same icon resource that Trigger exposes in its companion object.
            EditorHeader(painterResource(Trigger.iconRes),
                stringResource(R.string.triggerlist_header))

            // Rows are keyed by trigger id and grouped under a header per trigger type.
            AsyncList(
                keys = listOf(dataVersion),
                loader = remember(repository) { { repository.trigger.all() } },
                itemKey = { it.id },
                groupBy = { triggerTypeKey(it) },
                notFoundMessage = stringResource(R.string.triggerlist_not_found),
                headerContent = ComposableSingletonsTriggerList.groupHeader,
            ) { trigger ->
                TriggerListItem(nav, context, repository, trigger)
            }
        }

        // FAB flottant
        ListFab(
            onClick = { pushTriggerTypePicker(nav) },
            icon = painterResource(R.drawable.ic_add),
            contentDescription = stringResource(R.string.triggerlist_create_fab_desc),
            modifier = Modifier.align(Alignment.BottomEnd)
        )
    }
}


@Composable
fun TriggerTitleText(trigger: Trigger, context: Context) {
    Text(text = trigger.getTitle(context))
}
@Composable
fun TriggerDescriptionText(trigger: Trigger) {
    Text(text = trigger.description(LocalContext.current))
}
@Composable
fun TriggerIcon(trigger: Trigger, context: Context) {
    // The icon load is remembered per trigger id, so recompositions of the same row reuse the
    // loaded drawable instead of loading it again.
    val icon = remember(trigger.id) { trigger.loadIcon(context) }
    Icon(
        painter = drawableToPainter(icon),
        contentDescription = null,
        modifier = Modifier.size(40.dp),
        tint = tintIfFlat(icon)
    )
}

@Composable
fun TriggerListItem(
    nav: StackNavigatorState,
    context: Context,
    repository: FileDataRepository,
    trigger: Trigger
) {
    // The transparent container lets the screen background show through, and tapping the row
    // returns this trigger through popToTrigger.
    ListItem(
        headlineContent = { TriggerTitleText(trigger, context) },
        supportingContent = { TriggerDescriptionText(trigger) },
        leadingContent = { TriggerIcon(trigger, context) },
        trailingContent = { TriggerItemMenu(trigger, nav, repository) },
        colors = ListItemDefaults.colors(containerColor = Color.Transparent),
        modifier = Modifier.clickable { popToTrigger(nav, trigger) }
    )
}





@Composable
fun TriggerItemMenu(
    trigger: Trigger,
    nav: StackNavigatorState,
    repository: FileDataRepository
) {
    val context = LocalContext.current
    // ItemMenu hands onDismiss and onConfirm to its content. The edit option opens the editor for
    // this trigger's type and id, and the delete option receives both callbacks.
    ItemMenu { onDismiss, onConfirm ->
        ItemMenuEditOption(trigger.type, trigger.id, nav, onDismiss)

        // onDelete first removes the stored entry and then calls the trigger's onRemoved hook with
        // the current context, so that hook runs after the repository no longer holds the trigger.
        ItemMenuDeleteOption(
            title = stringResource(R.string.triggerlist_delete_title),
            onDismiss = onDismiss,
            onConfirm = onConfirm,
            onDelete = {
                deleteTriggerFromRepository(repository, trigger)
                trigger.onRemoved(context)
            }
        )
    }
}




/**
 * The trigger id is the value handed back through the navigator.
 */
fun popToTrigger(nav: StackNavigatorState, trigger: Trigger) {
    nav.pop(trigger.id)
}

/**
 * Removal is by id alone, so no other part of the trigger object is consulted.
 */
fun deleteTriggerFromRepository(repository: FileDataRepository, trigger: Trigger) {
    repository.trigger.remove(trigger.id)
}

/**
 * Creating a trigger starts with choosing its type, so the picker is the screen pushed here.
 */
fun pushTriggerTypePicker(nav: StackNavigatorState) {
    nav.push(TriggerTypePicker)
}

/**
 * Triggers of the same type are grouped under one header.
 */
fun triggerTypeKey(trigger: Trigger) = trigger.type

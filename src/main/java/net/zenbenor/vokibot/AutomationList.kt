/*
 * Shows the stored automations as a list, with a floating button to create one and a menu on each
 * row to delete it. Screen creates one FileDataRepository, reads its data version, and passes that
 * version to AsyncList together with a loader that calls repository.automation.all(). Each row is
 * drawn by drawAutomationItem, which looks up trigger and command titles through the same
 * repository. Tapping a row or the button pushes an AutomationEditor onto the navigator: it gets
 * the automation's id for an existing row and null for a new automation.
 */
package net.zenbenor.vokibot

import android.content.Context

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import kotlinx.serialization.Serializable

import net.zenbenor.shared.component.AsyncList
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.shared.component.StackedScreen
import net.zenbenor.vokibot.common.ItemMenu
import net.zenbenor.vokibot.common.ItemMenuDeleteOption
import net.zenbenor.vokibot.common.ListFab

/**
 * Screen to show list of automations.
 * Users can open the editor of each automation from here.
 */
@Serializable
data object AutomationList : StackedScreen<Unit>() {
    /**
     * Passed to AsyncList so that each automation is identified by its id.
     */
    private fun selectAutomationId(it: Automation) = it.id

    private fun selectContentType(it: Automation): String = "automation"

    @Composable
    private fun drawAutomationItem(
        nav: StackNavigatorState,
        repository: FileDataRepository,
        context: Context,
        automation: Automation,
        dataVersion: Int,
    ) {
        // Trigger title followed by the titles of the commands
        val subtitle: String = remember(automation.triggerId, automation.commandIds, dataVersion) {
            val subtitle = StringBuilder()
            // Rebuilt whenever the stored data changes, so a retitled trigger or command shows its
            // new title. For example, trigger "At 8:00" with commands "Mute" and "Wi-Fi" gives
            // "At 8:00 » Mute, Wi-Fi"; a missing trigger or command is left out.
            subtitle.append(repository.trigger.load(automation.triggerId)?.getTitle(context) ?: "")
            // The separator is added even when the trigger is missing, so that subtitle starts
            // with " » ".
            subtitle.append(" » ")
            // An empty command list, or one whose commands all fail to load, leaves the subtitle
            // ending in the separator.
            subtitle.append(automation.commandIds.mapNotNull { repository.command.load(it)?.getTitle(context) }.joinToString(", "))
            subtitle.toString()
        }

        ListItem(
            headlineContent = {
                Text(
                    automation.getTitle(context),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            },
            supportingContent = {
                Text(
                    subtitle,
                    maxLines = 2,
                )
            },
            leadingContent = {
                Icon(
                    painterResource(id = R.drawable.ic_automation),
                    contentDescription = null,
                )
            },
            modifier = Modifier.clickable {
                // A click anywhere on the row outside the trailing menu opens the editor for this
                // automation.
                openEditorFor(nav, automation)
            },
            trailingContent = {
                ItemMenu { onDismiss, onConfirm ->
                    val deleteAutomation = remember(repository, automation) {
                        {
                            deleteAutomation(repository, automation)
                        }
                    }
                    ItemMenuDeleteOption(
                        stringResource(R.string.automationlist_delete_title),
                        onDismiss,
                        onConfirm,
                        deleteAutomation,
                    )
                }
            },
        )
    }

    /**
     * Called from the delete option in a row's menu. It removes the automation by its id only.
     */
    private fun deleteAutomation(repository: FileDataRepository, automation: Automation) {
        repository.automation.remove(automation.id)
    }

    private fun openNewEditor(nav: StackNavigatorState) {
        // The editor gets a null id here, while openEditorFor passes the id of an existing
        // automation.
        nav.push(AutomationEditor(null))
    }

    private fun openEditorFor(nav: StackNavigatorState, automation: Automation) {
        nav.push(AutomationEditor(automation.id))
    }

    @Composable
    override fun Screen(nav: StackNavigatorState) {
        val context = LocalContext.current
        // Remembered without keys, so the repository is built on first composition and not on each
        // recomposition.
        val repository = remember {
            FileDataRepository.fromContext(context)
        }

        // The version goes both to AsyncList and to every row. A change to stored data therefore
        // reloads the list and also rebuilds each row's remembered subtitle.
        val dataVersion = repository.rememberDataVersion()

        Box(
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            AsyncList(
                listOf(dataVersion),
                { repository.automation.all() },
                ::selectAutomationId,
                notFoundMessage = stringResource(R.string.automationlist_not_found),
            ) {
                drawAutomationItem(nav, repository, context, it, dataVersion)
            }

            // Aligned to the bottom end of the full-size Box, so the button sits over the list.
            ListFab(
                {
                    openNewEditor(nav)
                },
                painterResource(id = R.drawable.ic_add),
                stringResource(R.string.automationlist_create_fab_desc),
                Modifier.align(Alignment.BottomEnd),
            )
        }
    }
}

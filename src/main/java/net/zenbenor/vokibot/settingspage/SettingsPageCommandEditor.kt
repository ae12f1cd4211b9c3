/*
 * Shows the list of system settings pages to choose from for a settings-page command, with a
 * switch that widens the list from common pages to all pages. The stored command is loaded once
 * and its page is highlighted. A tap writes the command back through the file repository and then
 * pops the screen.
 */
package net.zenbenor.vokibot.settingspage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.serialization.Serializable
import net.zenbenor.shared.component.AsyncList
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.shared.component.StackedScreen
import net.zenbenor.vokibot.FileDataRepository
import net.zenbenor.vokibot.R
import net.zenbenor.vokibot.common.EditorHeader
import net.zenbenor.vokibot.common.ListGroupHeader

/** Picks the page of a new command, or of the stored command [editingId]; picking saves and pops. */
@Serializable
data class SettingsPageCommandEditor(val editingId: String? = null) : StackedScreen<Unit>() {
    @Composable
    override fun Screen(nav: StackNavigatorState) {
        val context = LocalContext.current
        val repository = remember { FileDataRepository.fromContext(context) }
        // The stored command is loaded once per composition. An id that belongs to another command
        // type fails the cast, and the screen then behaves as for a new command.
        val current = remember { editingId?.let { repository.loadCommand(it) as? SettingsPageCommand } }
        // Starts on when the stored page is not common, so its highlighted entry is in the list. A
        // new command, or an action missing from SETTINGS_PAGES, gives null, which is not equal to
        // false, so the switch starts off. The value is kept across configuration changes.
        var showAll by rememberSaveable { mutableStateOf(current?.page?.common == false) }
        Column(Modifier.fillMaxSize()) {
            EditorHeader(painterResource(SettingsPageCommand.iconRes), stringResource(R.string.settings_page_header))
            Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.settings_page_show_all), Modifier.weight(1f))
                Switch(showAll, { showAll = it })
            }
            // Keyed on showAll, so toggling the switch reloads the list. sortedBy is stable, so
            // pages keep their SETTINGS_PAGES order within a category. Groups are keyed by the
            // enum name, which valueOf turns back into the category to get its label.
            AsyncList(
                keys = listOf(showAll),
                loader = { SETTINGS_PAGES.filter { showAll || it.common }.sortedBy { it.category } },
                itemKey = { it.action },
                groupBy = { it.category.name },
                notFoundMessage = stringResource(R.string.settings_page_no_pages),
                headerContent = { name -> ListGroupHeader(stringResource(SettingsPageCategory.valueOf(name).labelRes)) },
            ) { page ->
                val selected = page.action == current?.action
                ListItem(
                    headlineContent = { Text(stringResource(page.nameRes)) },
                    supportingContent = { Text(page.action, style = MaterialTheme.typography.bodySmall) },
                    colors = ListItemDefaults.colors(
                        containerColor = if (selected) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surface,
                    ),
                    modifier = Modifier.clickable {
                        // copy keeps the stored id, so the save replaces that command. A new
                        // command gets a fresh random id instead.
                        repository.saveCommand(current?.copy(action = page.action) ?: SettingsPageCommand(page.action))
                        nav.pop()
                    },
                )
            }
        }
    }
}

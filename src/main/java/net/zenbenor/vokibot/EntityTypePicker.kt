/*
 * Lists the entity kinds a user can add, with each row's text and icon taken from its
 * EntityMetadata.
 */
package net.zenbenor.vokibot

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.vokibot.common.EditorHeader

/** The registered [types] with label, help and icon; picking one replaces the picker with its editor. */
@Composable
fun EntityTypePicker(types: List<EntityMetadata>, nav: StackNavigatorState, title: String, modifier: Modifier = Modifier) {
    Column(modifier) {
        EditorHeader(painterResource(R.drawable.ic_add), title)
        LazyColumn {
            // typeKey keys the rows, so each type in the list must have its own key.
            items(types, key = { it.typeKey }) { type ->
                ListItem(
                    headlineContent = { Text(stringResource(type.labelRes)) },
                    supportingContent = { Text(stringResource(type.helpRes)) },
                    leadingContent = { Icon(painterResource(type.iconRes), contentDescription = null) },
                    modifier = Modifier.clickable {
                        // Popping before pushing replaces the picker, so back from the new editor
                        // skips the picker. Null asks the factory for a new entity.
                        nav.pop()
                        nav.push(type.editorFactory(null))
                    },
                )
            }
        }
    }
}

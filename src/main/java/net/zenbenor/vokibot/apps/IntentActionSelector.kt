/*
 * Lets the user pick an intent action, either from a list of predefined definitions or as free
 * text. The current action string is matched against the definitions. When any exist, a read-only
 * dropdown lists them plus a final entry that clears the action. A free-text field appears
 * whenever the action matches no definition. The caller owns the action value: every choice or
 * keystroke goes out through onActionChanged, and the UI changes only once the caller passes the
 * new value back in.
 */
package net.zenbenor.vokibot.apps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.zenbenor.vokibot.R
import net.zenbenor.vokibot.common.SectionHeader

@Composable
fun IntentActionSelector(
    selectableActions: List<ActionDefinition>,
    action: String?,
    onActionChanged: (String?) -> Unit
) {
    // Takes the first definition whose action equals the current string, so with duplicates the
    // earlier one wins; no match gives null, which drives both the label fallback and the
    // free-text field.
    val actionDefinition: ActionDefinition? = selectableActions
        .firstOrNull { it.action == action }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        SectionHeader(stringResource(R.string.intent_editor_action_label))

        // With an empty list the dropdown is skipped, and since nothing can match, only the
        // free-text field is shown.
        if(selectableActions.isNotEmpty()){

            // Remembered inside this branch, so if the list becomes empty and later refills, the
            // menu starts closed again.
            var dropDownExpanded by remember { mutableStateOf(false) }

            Spacer(Modifier.height(8.dp))
            ExposedDropdownMenuBox(
                expanded = dropDownExpanded,
                onExpandedChange = {
                    dropDownExpanded = it
                },
            ) {


                val actionDisplayName = actionDefinition?.let {
                    stringResource(it.nameRes)
                } ?: stringResource(R.string.intent_editor_custom_or_none)


                // Read-only with a no-op onValueChange; as the menu anchor, tapping it toggles the
                // menu through onExpandedChange.
                OutlinedTextField(
                    actionDisplayName,
                    onValueChange = {},
                    modifier = Modifier
                        .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable)
                        .fillMaxWidth(),
                    readOnly = true,
                    label = { Text(stringResource(R.string.intent_editor_action_label)) },
                    trailingIcon = {
                        ExposedDropdownMenuDefaults.TrailingIcon(
                            expanded = dropDownExpanded
                        )
                    },
                )
                ExposedDropdownMenu(
                    expanded = dropDownExpanded,
                    onDismissRequest = {
                        dropDownExpanded = false
                    },
                ) {
                    selectableActions.forEach { option ->
                        DropdownMenuItem(
                            text = { Text(stringResource(option.nameRes)) },
                            onClick = {
                                dropDownExpanded = false
                                onActionChanged(option.action)
                            },
                        )
                    }
                    // Reports null, which clears the action and, unless a definition has a null
                    // action, reveals the free-text field.
                    DropdownMenuItem(
                        text = {Text("Custom / None")},
                        onClick = {
                            dropDownExpanded = false
                            onActionChanged(null)
                        }
                    )
                }

            }

        }

        // For example, action "X" that no definition uses shows "X" here for editing; if typing
        // makes the text equal a definition's action, this field disappears and the dropdown shows
        // that name.
        if (actionDefinition == null){
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = action ?: "",
                onValueChange = { onActionChanged(it) },
                modifier = Modifier.fillMaxWidth(),
                readOnly = false,
                label = { Text(stringResource(R.string.intent_editor_action_string_optional)) },
            )

        }

    }

}

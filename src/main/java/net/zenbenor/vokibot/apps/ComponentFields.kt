/*
 * Provides the form parts of an application command editor: a card that shows the selected
 * component and asks for a new choice, fields for the intent's data URI and MIME type, and a list
 * of extras with a dialog to add a custom one. All values are owned by the caller and changed only
 * through callbacks. The only local state is whether the add dialog is open, and its inputs.
 */
package net.zenbenor.vokibot.apps

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.clickable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.zenbenor.vokibot.ExtraValue
import net.zenbenor.vokibot.R
import net.zenbenor.vokibot.common.SectionHeader

/** The chosen component of [packageName], or a prompt to choose an app and screen. */
@Composable
fun ComponentSelector(packageName: String?, selected: PublicComponent?, onSelect: () -> Unit) {
    // The whole card is clickable and just calls onSelect.
    Card(Modifier.fillMaxWidth().padding(horizontal = 8.dp).clickable(onClick = onSelect)) {
        Column(Modifier.padding(16.dp)) {
            Text(selected?.label ?: stringResource(R.string.intent_editor_select_app_and_screen), style = MaterialTheme.typography.bodyLarge)
            // Shows the package and the component name joined by a slash, e.g. pkg/pkg.Main, or
            // only the package when nothing is selected.
            packageName?.let { Text(listOfNotNull(it, selected?.name).joinToString("/"), style = MaterialTheme.typography.bodySmall) }
        }
    }
}

/**
 * The data URI and MIME type of an intent. An action that [commandTypeRequiresUriAction] says needs a
 * URI shows an error while there is none; [supportedSchemes] are shown as a hint when the probe applies.
 */
@Composable
fun IntentDataEditor(
    data: String?,
    mimeType: String?,
    showProbeButton: Boolean,
    onDataChanged: (String?) -> Unit,
    onMimeTypeChanged: (String?) -> Unit,
    commandTypeRequiresUriAction: Boolean,
    supportedSchemes: List<String>?,
) {
    // The error shows only when the command type needs a URI and the field is null or blank.
    val missing = commandTypeRequiresUriAction && data.isNullOrBlank()
    Column {
        SectionHeader(stringResource(R.string.intent_data_editor_data_header))
        // An emptied field is reported as null, while whitespace passes through unchanged. The
        // scheme hint adds a colon to each scheme, e.g. http and tel give "http: tel:".
        OutlinedTextField(
            data.orEmpty(), { onDataChanged(it.ifEmpty { null }) }, Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.intent_data_editor_data_uri)) },
            placeholder = if (showProbeButton && supportedSchemes != null) ({ Text(supportedSchemes.joinToString(" ") { "$it:" }) }) else null,
            isError = missing,
            supportingText = if (missing) ({ Text(stringResource(R.string.intent_data_editor_data_uri_required)) }) else null,
            singleLine = true,
        )
        // Same mapping as the data field: empty text becomes null.
        OutlinedTextField(
            mimeType.orEmpty(), { onMimeTypeChanged(it.ifEmpty { null }) }, Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.intent_item_editor_mime_type)) }, singleLine = true,
        )
    }
}

/** The extras of [specs] with their [values]; custom extras can be added. */
@Composable
fun ExtrasEditor(
    specs: List<ExtraSpec>,
    values: Map<String, ExtraValue>,
    onValueChanged: (String, ExtraValue) -> Unit,
    onSpecAdded: (ExtraSpec) -> Unit,
) {
    // remember, not rememberSaveable, so an open dialog does not survive activity recreation.
    var adding by remember { mutableStateOf(false) }
    Column {
        SectionHeader(stringResource(R.string.intent_extras_editor_header))
        specs.forEach { spec ->
            val name = if (spec.nameRes != 0) stringResource(spec.nameRes) else spec.key
            // A value missing from the map is shown as its type's default, but it enters the map
            // only once the user edits it.
            spec.type.Editor(name, values[spec.key] ?: defaultValue(spec)) { onValueChanged(spec.key, it) }
        }
        OutlinedButton({ adding = true }, content = ComposableSingletonsExtrasEditorKt.addButtonContent)
    }
    if (adding) {
        // These states are remembered inside the if, so they leave composition with the dialog and
        // start fresh, with an empty key and the first type, each time it opens.
        var key by remember { mutableStateOf("") }
        var type by remember { mutableStateOf(CUSTOM_EXTRA_TYPES.first()) }
        var expanded by remember { mutableStateOf(false) }
        AlertDialog(
            onDismissRequest = { adding = false },
            title = ComposableSingletonsExtrasEditorKt.addTitleText,
            text = {
                Column {
                    OutlinedTextField(key, { key = it }, label = ComposableSingletonsExtrasEditorKt.addNameLabel, singleLine = true)
                    // The read-only field anchors the dropdown; only the menu changes the type.
                    ExposedDropdownMenuBox(expanded, { expanded = it }) {
                        OutlinedTextField(
                            stringResource(type.labelRes), {}, Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable),
                            readOnly = true, label = ComposableSingletonsExtrasEditorKt.addTypeLabel,
                            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) },
                        )
                        ExposedDropdownMenu(expanded, { expanded = false }) {
                            CUSTOM_EXTRA_TYPES.forEach {
                                // Choosing a type also closes the menu.
                                DropdownMenuItem({ Text(stringResource(it.labelRes)) }, { type = it; expanded = false })
                            }
                        }
                    }
                }
            },
            confirmButton = {
                TextButton({
                    // The dialog closes before the trimmed key is reported. The button is enabled
                    // only for a non-blank key that no existing spec uses after trimming, e.g. "
                    // mode " is refused when mode exists.
                    adding = false
                    onSpecAdded(ExtraSpec(key.trim(), type))
                }, enabled = key.isNotBlank() && specs.none { it.key == key.trim() }, content = ComposableSingletonsExtrasEditorKt.addConfirmText)
            },
            dismissButton = { TextButton({ adding = false }, content = ComposableSingletonsExtrasEditorKt.addCancelText) },
        )
    }
}

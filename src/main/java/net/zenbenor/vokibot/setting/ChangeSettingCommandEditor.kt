/*
 * Builds the screen for creating or editing a ChangeSettingCommand: the user picks a setting key
 * from a pushed list, edits its value, and then saves it to the repository or tries it out. The
 * key, value string, raw-mode flag and load flag survive recreation through rememberSaveable.
 * rawValue is the one stored string that both the typed editor and the raw text field read and
 * write. An existing command is loaded once per editingId, and the permission the screen asks for
 * follows the chosen setting's namespace. SelectButton draws the card-style picker with a small
 * label laid over its top-left corner.
 */
package net.zenbenor.vokibot.setting

import android.Manifest
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import net.zenbenor.shared.component.OneTimeNotice
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.vokibot.ExtraValue
import net.zenbenor.vokibot.FileDataRepository
import net.zenbenor.vokibot.R
import net.zenbenor.vokibot.common.EditorHeader
import net.zenbenor.vokibot.common.MissingPermissionBanner
import net.zenbenor.vokibot.common.TryCommandButton
import net.zenbenor.vokibot.common.rememberDiscardableState
import net.zenbenor.vokibot.common.rememberPermissionState

@Composable
fun ChangeSettingCommandEditor(
    nav: StackNavigatorState,
    editor: ChangeSettingCommandEditor,
    editingId: String?,
) {
    val context = LocalContext.current
    val repository = remember { FileDataRepository.fromContext(context) }
    var isSaving by rememberSaveable { mutableStateOf(false) }
    val discardableState =
        rememberDiscardableState(
            editor,
            nav,
        )
    var hasLoaded by rememberSaveable { mutableStateOf(false) }

    var settingKey by rememberSaveable { mutableStateOf<String?>(null) }

    // A known setting whose namespace is not SYSTEM needs WRITE_SECURE_SETTINGS. Everything else
    // needs WRITE_SETTINGS, including no selection, a key that SettingSpec does not know, and a
    // null namespace.
    val requiredPermission =
        settingKey
            ?.let { SettingSpec.get(it) }
            ?.namespace
            .takeIf { it != null && it != SettingNamespace.SYSTEM }
            ?.let { Manifest.permission.WRITE_SECURE_SETTINGS }
            ?: Manifest.permission.WRITE_SETTINGS
    val permissionState = rememberPermissionState(requiredPermission)
    var rawEdit by rememberSaveable { mutableStateOf(false) }
    var rawValue by rememberSaveable { mutableStateOf("") }

    // Keyed on editingId so the load runs when the edited command changes. The saveable hasLoaded
    // flag stops a recreated screen from reloading and overwriting values the user has already
    // changed.
    LaunchedEffect(editingId) {
        if (editingId != null && !hasLoaded) {
            val command = repository.command.load(editingId)
            if (command is ChangeSettingCommand) {
                settingKey = command.key
                rawValue = command.value
                // Switches to raw mode when parsing the stored string into the typed value and
                // writing it back does not give the same string. The typed editor would rewrite
                // such a value, so it is shown as text instead.
                SettingSpec.get(command.key)?.let { spec ->
                    val typedValue = spec.type.fromStoredSetting(rawValue)
                    rawEdit = spec.type.toStoredSetting(typedValue) != rawValue
                }
            }
            // Set even when nothing was loaded or the loaded command is another kind, so a missing
            // command is not retried.
            hasLoaded = true
            // A just-loaded editor never starts dirty; after recreation the restored flag stays.
            discardableState.dirty = false
        }
    }

    // Null when no key is chosen or the key is unknown. In that case the whole value section below
    // is hidden.
    val spec = settingKey?.let { SettingSpec.get(it) }
    val selectedLabel = spec?.let { stringResource(it.name) }
    val isSaveEnabled = settingKey != null
    val canTrySetting =
        permissionState.isGranted && settingKey != null

    // Callers gate this on a selected key: save checks isSaveEnabled and the try button checks
    // canTrySetting. The value is always the stored string, whichever editing mode is active.
    fun buildCommand(): ChangeSettingCommand {
        require(settingKey != null)
        return ChangeSettingCommand.create(
            key = settingKey!!,
            value = rawValue,
            id = editingId,
        )
    }

    // The !! relies on this only being reached from the typed editor, which is rendered only when
    // spec is non-null.
    fun onEditorValueChanged(value: ExtraValue) {
        rawValue = spec!!.type.toStoredSetting(value)
        discardableState.markDirty()
    }

    // A null result from the list is ignored and leaves the current selection alone. A new key
    // resets the value to its type's default in stored form, or to an empty string for an unknown
    // key, and turns raw mode off.
    fun onSettingSelected(key: String?) {
        if (key != null) {
            settingKey = key
            rawValue = SettingSpec.get(key)?.type?.let { it.toStoredSetting(it.defaultValue()) } ?: ""
            rawEdit = false
            discardableState.markDirty()
        }
    }

    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        EditorHeader(
            painterResource(id = ChangeSettingCommand.iconRes),
            title = stringResource(id = ChangeSettingCommand.labelRes),
            saveLabel = stringResource(id = R.string.bluetooth_device_editor_save),
            onSave = {
                if (isSaveEnabled) {
                    // The save call runs inside the click handler, and the screen pops back as
                    // soon as it returns.
                    isSaving = true
                    repository.command.save(buildCommand())
                    isSaving = false
                    nav.pop()
                }
            },
            enabled = isSaveEnabled && !isSaving,
            loading = isSaving,
        )
        // Pushes the setting list with a result callback. The chosen key comes back through
        // onSettingSelected.
        SelectButton(
            selectedLabel = selectedLabel,
            label = stringResource(id = R.string.change_setting_field_setting),
            onClick = {
                nav.push(SettingList) {
                    onSettingSelected(it)
                }
            },
            modifier = Modifier.fillMaxWidth(),
        )

        if (spec != null) {
            // description
            Text(
                text = stringResource(spec.description),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.padding(start = 16.dp),
            )
            // Both branches edit rawValue, so switching modes keeps whatever was typed.
            if (rawEdit) {
                OutlinedTextField(
                    value = rawValue,
                    onValueChange = {
                        rawValue = it
                        discardableState.markDirty()
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = {
                        Text(stringResource(R.string.change_setting_field_value))
                    },
                    supportingText = {
                        Text(stringResource(spec.rawHelp))
                    },
                )
                OneTimeNotice(
                    id = "raw_edit_warning_5",
                    title = stringResource(R.string.change_setting_raw_edit),
                    message = stringResource(R.string.change_setting_raw_edit_warning),
                )
            } else {
                // The typed value is parsed again from rawValue on every recomposition, so text
                // changed in raw mode shows up here after switching back.
                val typedValue = spec.type.fromStoredSetting(rawValue)
                spec.type.Editor(
                    placeholder = stringResource(R.string.change_setting_field_value),
                    value = typedValue,
                    onValueChange = { onEditorValueChanged(it) },
                )
            }

            // Toggling the mode does not mark the editor dirty, because the stored value stays the
            // same.
            FilterChip(
                selected = rawEdit,
                onClick = { rawEdit = !rawEdit },
                label = {
                    Text(stringResource(R.string.change_setting_raw_edit))
                },
                modifier = Modifier.align(Alignment.End),
                leadingIcon = {
                    if (rawEdit) {
                        Icon(
                            painterResource(id = R.drawable.ic_check),
                            contentDescription = null,
                            modifier = Modifier.size(FilterChipDefaults.IconSize),
                        )
                    }
                },
            )

            // Rendered only while a setting is chosen, because the needed permission depends on
            // that setting's namespace.
            MissingPermissionBanner(
                permissionState,
                message = stringResource(R.string.change_setting_permission_required),
            )
        }
        // Enabled only when the key is set and the permission is granted. The lambda builds the
        // command from the current, possibly unsaved, state.
        TryCommandButton(enabled = canTrySetting) {
            buildCommand()
        }
    }
}

/**
 * The card shows the chosen label, or a dimmed placeholder when selectedLabel is null. The caption
 * label sits in the same top-start Box, so it overlaps the card's top edge.
 */
@Composable
fun SelectButton(
    selectedLabel: String?,
    label: String,
    onClick: () -> Unit = {
    },
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Card(
            modifier = Modifier.fillMaxWidth().clickable { onClick() },
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
        ) {
            // The 24dp top padding keeps the value text clear of the caption drawn over the card.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = selectedLabel ?: stringResource(id = R.string.select_button_placeholder),
                    modifier = Modifier.weight(1f),
                    color =
                        if (selectedLabel != null) {
                            MaterialTheme.colorScheme.onSurfaceVariant
                        } else {
                            // Alpha 0.6 dims the placeholder so it reads differently from a real
                            // selection.
                            MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f)
                        },
                    style = MaterialTheme.typography.bodyLarge,
                )
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_drop_down),
                    contentDescription = null,
                )
            }
        }
        // Declared after the Card so it draws on top of it. The offset and padding set it in from
        // the card's corner.
        Text(
            text = label,
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.offset(x = 8.dp, y = 4.dp).padding(horizontal = 4.dp),
        )
    }
}

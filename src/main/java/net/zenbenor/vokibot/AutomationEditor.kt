package net.zenbenor.vokibot

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.serialization.Serializable
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.shared.component.StackedScreen
import net.zenbenor.shared.log
import net.zenbenor.vokibot.common.DiscardableState
import net.zenbenor.vokibot.common.EditorHeader
import net.zenbenor.vokibot.common.MagicTextField
import net.zenbenor.vokibot.common.drawableToPainter
import net.zenbenor.vokibot.common.rememberDiscardableState
import net.zenbenor.vokibot.common.tintIfFlat

/** Editor per creare o modificare un'automazione, con picker dedicati per trigger e comandi. */
@Serializable
data class AutomationEditor(
    val editingId: String? = null,
    val prefillTriggerId: String? = null,
) : StackedScreen<Unit>() {

    /**
     * Builds the editor from three saveable fields: name, trigger id and ordered command ids. The
     * load effect, the pickers, the name suggestion and the remove buttons all write to these
     * fields, and the Done button reads them back into an Automation.
     */
    @Composable
    override fun Screen(nav: StackNavigatorState) {
        val context = LocalContext.current
        // The repository is built once per composition of this screen, so it is not recreated on
        // every recomposition.
        val repository = remember { FileDataRepository.fromContext(context) }

        // Held in rememberSaveable, so typed text and picked ids survive recreation along with
        // hasLoaded.
        val nameState = rememberSaveable { mutableStateOf("") }
        val triggerIdState = rememberSaveable { mutableStateOf("") }
        val commandIdsState = rememberSaveable { mutableStateOf<List<String>>(emptyList()) }

        // This dirty flag is what decides whether leaving the screen asks before discarding. Every
        // edit below sets it, and loading or saving clears it.
        val discardState = rememberDiscardableState(this, nav)
        // Saved across recreation, so the fields restored with it are not cleared and reloaded.
        val hasLoaded = rememberSaveable { mutableStateOf(false) }

        // This runs once per editor, when the screen first enters composition. It clears all
        // fields first, then fills them from a stored automation or from the prefilled trigger.
        // Clearing the dirty flag means an unchanged automation can be left without a discard
        // prompt.
        LaunchedEffect(Unit) {
            if (hasLoaded.value) return@LaunchedEffect
            hasLoaded.value = true
            nameState.value = ""
            triggerIdState.value = ""
            commandIdsState.value = emptyList()
            discardState.dirty = false

            // An editing id wins over a prefilled trigger, so prefillTriggerId is ignored when
            // both are set. If the stored automation does not load, the fields stay empty and the
            // editor stays clean.
            if (editingId != null) {
                val existing = repository.automation.load(editingId)
                if (existing != null) {
                    nameState.value = existing.name
                    triggerIdState.value = existing.triggerId
                    commandIdsState.value = existing.commandIds
                }
            } else if (prefillTriggerId != null) {
                triggerIdState.value = prefillTriggerId
                // A prefilled trigger counts as an unsaved change. Backing out of a new automation
                // that only has the prefilled trigger still asks first.
                discardState.dirty = true
            }
        }

        // All edits go through this helper, so each one sets the same flag on discardState.
        fun markDirty() {
            discardState.markDirty()
        }

        // Suggests a name for the automation based on the selected trigger
        fun suggestNameFromTrigger() {
            if (nameState.value.isNotBlank()) return
            val trigger = triggerIdState.value.takeIf { it.isNotBlank() }?.let { repository.trigger.load(it) }
            // A typed name stays; only a blank name gets the suggestion. For example, a trigger
            // titled "Wi-Fi connected" gives "On Wi-Fi connected". A blank or unloadable trigger
            // id leaves the name empty.
            nameState.value = trigger?.let { "On ${it.getTitle(context)}" } ?: ""
            // Reached only when the name was blank on blur. It marks the editor dirty even when no
            // trigger gives a suggestion.
            markDirty()
        }

        // Opens the trigger list and waits for its result. A null result leaves the current
        // trigger as it is, and a picked id replaces it. Picking a trigger does not suggest a
        // name; that only happens when the name field loses focus.
        fun openTriggerPicker() {
            nav.push(TriggerList) { result ->
                if (result != null) {
                    triggerIdState.value = result
                    markDirty()
                }
            }
        }

        // Picked commands are added at the end, and ids already in the list are ignored. With
        // ["a"], picking "a" leaves ["a"], while picking "b" gives ["a", "b"].
        fun openCommandPicker() {
            nav.push(CommandList) { result ->
                if (result != null && !commandIdsState.value.contains(result)) {
                    commandIdsState.value = commandIdsState.value + result
                    markDirty()
                }
            }
        }

        // The name is trimmed before saving, and the id is editingId, which is null for a new
        // automation. The ids are saved in their current order.
        fun save() {
            val automation = Automation(
                name = nameState.value.trim(),
                triggerId = triggerIdState.value,
                commandIds = commandIdsState.value,
                id = editingId,
            )

            repository.automation.save(automation)
            // The dirty flag is cleared before popping, so leaving after a save does not prompt to
            // discard.
            discardState.dirty = false
            nav.pop()
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            val doneText = stringResource(R.string.automation_done)
            // Done is enabled only with a non-blank trigger and at least one command. An empty
            // name does not block saving.
            val isValid = triggerIdState.value.isNotBlank() && commandIdsState.value.isNotEmpty()

            EditorHeader(
                icon = painterResource(Automation.iconRes),
                title = stringResource(R.string.automation_header),
                saveLabel = doneText,
                onSave = { save() },
                enabled = isValid,
            )

            // Losing focus on this field runs the name suggestion, which fills in a name only
            // while the field is blank.
            MagicTextField(
                value = nameState.value,
                onValueChange = {
                    nameState.value = it
                    markDirty()
                },
                onBlur = { suggestNameFromTrigger() },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Name") },
                placeholder = { Text("Automation name") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            )

            Text(
                stringResource(R.string.automation_trigger_label),
                style = MaterialTheme.typography.titleMedium,
            )
            // The whole card is clickable and opens the trigger picker. It shows the placeholder
            // texts until a trigger is chosen.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { openTriggerPicker() },
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant,
                ),
            ) {
                // The state object itself is passed, so TriggerCard reads its current value and
                // reloads when the value changes.
                TriggerCard(triggerIdState, repository, context)
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    stringResource(R.string.automation_commands_label),
                    style = MaterialTheme.typography.titleMedium,
                )
                // Adding goes through the command picker, which skips duplicate ids.
                IconButton(onClick = { openCommandPicker() }) {
                    Icon(Icons.Default.Add, contentDescription = null)
                }
            }

            // This checks the id list, not the loaded commands. If every id fails to load, neither
            // this text nor any card is shown.
            if (commandIdsState.value.isEmpty()) {
                Text(
                    text = stringResource(R.string.automation_commands_empty),
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
            } else {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Commands are reloaded only when the id list changes. mapNotNull skips ids
                    // that no longer load, so those ids get no card; each card keeps its id's
                    // index in the full list.
                    val commands = remember(commandIdsState.value) {
                        commandIdsState.value.withIndex().mapNotNull { (i, id) -> repository.command.load(id)?.let { i to it } }
                    }
                    // Each card gets its index in the full id list, so removing it drops the right
                    // position even when some ids had no card.
                    commands.forEach { (index, command) ->
                        Card(
                            modifier = Modifier.fillMaxWidth(),
                            colors = CardDefaults.cardColors(
                                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                            ),
                        ) {
                            CommandRow(commandIdsState, index, discardState, command, context)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the chosen trigger's icon, title and description, with placeholder texts and the default
 * trigger icon while no trigger is set or it does not load.
 */
@Composable
private fun TriggerCard(
    triggerId: MutableState<String>,
    repository: FileDataRepository,
    context: Context,
) {
    // The lookup is keyed on the id, so it runs again only when the picked trigger changes. A
    // blank id skips the repository entirely.
    val trigger = remember(triggerId.value) {
        log("AutomationEditor: remember ${triggerId.value}")
        if (triggerId.value.isNotBlank()) repository.trigger.load(triggerId.value) else null
    }
    // The icon is keyed on the loaded trigger's id, so it is not loaded again on every
    // recomposition. A missing trigger gives a null icon.
    val icon = remember(trigger?.id) { trigger?.loadIcon(context) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A loaded icon is tinted only through tintIfFlat. Without one, the default trigger icon
        // is shown in the primary color.
        Icon(
            icon?.let { drawableToPainter(it) } ?: painterResource(Trigger.iconRes),
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = icon?.let { tintIfFlat(it) } ?: MaterialTheme.colorScheme.primary,
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            // These fall back to the placeholder title and hint whenever the trigger is null.
            Text(
                trigger?.getTitle(context) ?: stringResource(R.string.automation_trigger_placeholder),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyLarge,
            )
            Text(
                text = trigger?.description ?: stringResource(R.string.automation_trigger_hint),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

/**
 * Shows one command with its icon, title and description, and a button that removes it. The index
 * is the command's position in the editor's full id list, not its position among the cards shown.
 */
@Composable
private fun CommandRow(
    commandIdsState: MutableState<List<String>>,
    index: Int,
    discardState: DiscardableState,
    command: Command,
    context: Context,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is cached per command id, so it reloads only if this row is given a
            // different command.
            val icon = remember(command.id) {
                command.loadIcon(context)
            }
            icon.let {
                // Tinting is decided by tintIfFlat for each icon, which sets the tint passed to
                // this Icon.
                Icon(drawableToPainter(it), contentDescription = null, Modifier.size(40.dp), tintIfFlat(it))
            }
            Column {
                Text(command.getTitle(context), style = MaterialTheme.typography.bodyMedium)
                // Long descriptions are cut to two lines with an ellipsis, so each card stays
                // within a bounded height.
                Text(
                    command.description,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
        // This drops this card's entry from the id list and keeps the rest in order. Marking the
        // state dirty makes leaving ask before discarding.
        IconButton(onClick = {
            commandIdsState.value = commandIdsState.value.filterIndexed { i, _ -> i != index }
            discardState.markDirty()
        }) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
    }
}

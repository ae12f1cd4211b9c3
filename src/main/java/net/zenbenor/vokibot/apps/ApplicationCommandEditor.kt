/*
 * Edits one saved command that targets another app's activity, broadcast receiver, service or
 * content provider. Loading an existing command fills the editor state, and choosing a package and
 * component starts a scan that resolves the matching PublicComponent. That scan decides the
 * component type, and the type decides which command class, header icon and editor sections apply.
 * The action picker and the extras editor feed the same state that buildCommand reads when Done
 * saves the command or Try runs it.
 */
package net.zenbenor.vokibot.apps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.serialization.Serializable
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.shared.component.StackedScreen
import net.zenbenor.vokibot.Command
import net.zenbenor.vokibot.EntityMetadata
import net.zenbenor.vokibot.ExtraValue
import net.zenbenor.vokibot.FileDataRepository
import net.zenbenor.vokibot.R
import net.zenbenor.vokibot.common.rememberDiscardableState
import net.zenbenor.vokibot.common.EditorHeader
import net.zenbenor.vokibot.common.TryCommandButton

/**
 * Editor screen for [ApplicationCommand]s. On Done, saves a new (or existing,
 * if [commandId] is set) command and pops the screen.
 *
 * @param commandId When set, the corresponding command is loaded on entry and
 *   the Done button overwrites it.
 */
@Serializable
data class ApplicationCommandEditor(
    val commandId: String? = null,
) : StackedScreen<Unit>() {
    /**
     * Only the extras map and the custom extra specs use rememberSaveable with custom savers; the
     * other fields use plain remember.
     */
    @Composable
    override fun Screen(nav: StackNavigatorState) {
        // Every user edit below calls markDirty. Values filled in by the loading effect do not.
        val discardState = rememberDiscardableState(this, nav)
        val packageName = remember { mutableStateOf<String?>(null) }
        val componentName = remember { mutableStateOf<String?>(null) }
        val actionStr = remember { mutableStateOf<String?>(null) }
        // Starts as ACTIVITY. Both the loading effect and the scan overwrite it, and it drives
        // meta, canConfirm and which sections are shown.
        val componentType = remember { mutableStateOf(ComponentType.ACTIVITY) }
        // Set once scanning completes; null means "we haven't found the
        // currently-selected component yet" or "nothing is selected."
        val selectedComponent = remember { mutableStateOf<PublicComponent?>(null) }
        val ctx = LocalContext.current
        // Remembered so the load at entry and the save on Done use the same repository instance.
        val repository = remember { FileDataRepository.fromContext(ctx) }
        // Dynamic extras
        val extrasState = rememberSaveable(stateSaver = extraValueMapSaver) { mutableStateOf<Map<String, ExtraValue>>(emptyMap()) }
        // Specs the user added on top of the current action's standard extras. The action-change
        // effect recomputes this list.
        val customExtraSpecs = rememberSaveable(stateSaver = extraSpecListSaver) { mutableStateOf<List<ExtraSpec>>(emptyList()) }
        // State for data/mime
        val intentData = remember { mutableStateOf<String?>(null) }
        val intentMime = remember { mutableStateOf<String?>(null) }
        // extras specs for the selected action plus the custom ones
        val extraSpecs = (StandardActions.get(actionStr.value)?.extras ?: emptyList()) + customExtraSpecs.value

        // Load existing command when editing
        LaunchedEffect(commandId) {
            // A new command skips loading, so every field stays null and the type stays ACTIVITY.
            if (commandId == null) return@LaunchedEffect
            // If loadCommand yields null, the editor behaves as if it were creating a new command.
            val cmd = repository.loadCommand(commandId) ?: return@LaunchedEffect
            // Command kinds other than the four handled here are ignored and leave the editor
            // blank.
            when (cmd) {
                is LaunchActivityCommand -> {
                    componentType.value = ComponentType.ACTIVITY
                    // Setting the package and class name here starts the scan effect below, which
                    // resolves selectedComponent.
                    packageName.value = cmd.packageName
                    componentName.value = cmd.className
                    actionStr.value = cmd.action
                    intentData.value = cmd.dataUri
                    intentMime.value = cmd.dataMimeType
                    extrasState.value = cmd.extras
                }
                is SendBroadcastCommand -> {
                    componentType.value = ComponentType.RECEIVER
                    packageName.value = cmd.packageName
                    componentName.value = cmd.className
                    actionStr.value = cmd.action
                    intentData.value = cmd.dataUri
                    extrasState.value = cmd.extras
                }
                is StartServiceCommand -> {
                    componentType.value = ComponentType.SERVICE
                    packageName.value = cmd.packageName
                    componentName.value = cmd.className
                    actionStr.value = cmd.action
                    extrasState.value = cmd.extras
                }
                is AccessProviderCommand -> {
                    componentType.value = ComponentType.PROVIDER
                    packageName.value = cmd.packageName
                    // The command keeps no class name: the provider is found by its authority.
                    componentName.value =
                        queryPublicComponentsOrNull(ctx, cmd.packageName)?.components?.firstOrNull { cmd.authority in it.authorities }?.name
                    // The provider's path and MIME type reuse the intent data and MIME fields that
                    // activities use.
                    intentData.value = cmd.path
                    intentMime.value = cmd.mimeType
                    extrasState.value = cmd.extras
                }
                else -> Unit
            }
        }

        // Once package+component are known, scan that package for the real
        // PublicComponent so existing actions can be matched to StandardActions.
        LaunchedEffect(packageName.value, componentName.value) {
            // Nothing is scanned until both the package and the component are known, for example
            // right after entry on a new command.
            if (packageName.value == null || componentName.value == null) return@LaunchedEffect
            // Reruns whenever the package or component changes. Until it finishes, no component
            // is selected, so Done and Try stay off instead of mixing in the previous choice.
            selectedComponent.value = null
            // An app removed since the command was saved has nothing to find.
            val scanned = queryPublicComponentsOrNull(ctx, packageName.value!!)
            // If no scanned component has this name, selectedComponent stays null and Done and Try
            // remain disabled.
            selectedComponent.value = scanned?.components?.firstOrNull { it.name == componentName.value }
            // The scanned component's own type replaces the loaded one. Picking a receiver in
            // AppList therefore switches meta to SendBroadcastCommand. An unresolved component
            // falls back to ACTIVITY.
            componentType.value = selectedComponent.value?.type ?: ComponentType.ACTIVITY
        }

        // Actions offered in the picker. For Activities: the component's
        // actions matched against StandardActions, or every StandardAction if
        // none match. Other component types get an empty list.
        val actionsToShow =
            remember(selectedComponent.value?.actions, componentType.value) {
                // For non-activity types actionsToShow is empty.
                if (componentType.value != ComponentType.ACTIVITY) return@remember emptyList<ActionDefinition>()
                // Keeps only the component's declared actions that equal some StandardAction's
                // action string, in the component's order. Declared actions with no standard match
                // are dropped.
                val matched =
                    selectedComponent.value?.actions
                        ?.mapNotNull { rawAction ->
                            StandardActions.all().firstOrNull { it.action == rawAction }
                        } ?: emptyList()
                // If no declared action matches, the full StandardActions list is offered instead.
                matched.ifEmpty { StandardActions.all() }
            }

        // Auto-select the first available action for new Activity commands.
        LaunchedEffect(selectedComponent.value) {
            if (selectedComponent.value != null &&
                commandId == null &&
                actionStr.value == null &&
                componentType.value == ComponentType.ACTIVITY
            ) {
                // Only new commands with no action chosen get a default. A loaded command keeps
                // its stored action.
                actionStr.value = actionsToShow.firstOrNull()?.action
            }
        }
        // When the action changes, keep extras that are still valid
        LaunchedEffect(actionStr.value) {
            val std = StandardActions.get(actionStr.value)?.extras ?: emptyList()
            // Custom specs are recomputed before the extras are rebuilt, so rebuildExtras receives
            // the new custom list rather than the previous one.
            customExtraSpecs.value = computeNewCustomSpecs(extrasState.value, std)
            extrasState.value = rebuildExtras(extrasState.value, std, customExtraSpecs.value)
        }
        // The when covers all four component types, so meta always supplies the header's icon and
        // label.
        val meta: EntityMetadata =
            when (componentType.value) {
                ComponentType.ACTIVITY -> LaunchActivityCommand.Companion
                ComponentType.RECEIVER -> SendBroadcastCommand.Companion
                ComponentType.SERVICE -> StartServiceCommand.Companion
                ComponentType.PROVIDER -> AccessProviderCommand.Companion
            }
        // OK is gated on having the selected component resolved from the
        // scan. Receiver commands also require a non-blank action.
        val canConfirm =
            when {
                selectedComponent.value == null -> false
                componentType.value == ComponentType.RECEIVER -> !actionStr.value.isNullOrBlank()
                else -> true
            }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Saving passes commandId through buildCommand, so an edited command is stored under
            // its existing id.
            EditorHeader(
                painterResource(meta.iconRes),
                stringResource(meta.labelRes),
                stringResource(R.string.automation_done),
                onSave = {
                    // Done is gated by canConfirm, which requires the
                    // component to be non-null.
                    val component = selectedComponent.value ?: return@EditorHeader
                    val cmd = buildCommand(this@ApplicationCommandEditor, componentType.value, packageName.value, actionStr.value, intentData.value, intentMime.value, extrasState.value, component)
                    repository.saveCommand(cmd)
                    nav.pop()
                },
                enabled = canConfirm,
            )
            // A null result from AppList, such as leaving without choosing, changes nothing. A
            // selection marks the editor dirty and sets both names, which restarts the scan.
            ComponentSelector(
                packageName.value,
                selectedComponent.value,
                onSelect = { nav.push(AppList) { selection -> selection?.let { discardState.markDirty(); packageName.value = selection.packageName; componentName.value = selection.componentName } } },
            )
            // Providers get only a message here, with no action, data or extras editors. Done
            // still enables once the component resolves.
            if (componentType.value == ComponentType.PROVIDER) {
                Box(
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        stringResource(R.string.application_command_editor_not_implemented),
                        textAlign = TextAlign.Center,
                    )
                }
            } else {
                // Holds the IntentActionSelector + dynamic extras
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()).weight(1f),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Changing the action marks the editor dirty and also starts the effect that
                    // rebuilds the extras.
                    IntentActionSelector(actionsToShow, action = actionStr.value, onActionChanged = { actionStr.value = it; discardState.markDirty() })
                    // Service commands don't carry intent data + MIME, so
                    // skip that section for SERVICE commands.
                    if (componentType.value != ComponentType.SERVICE) {
                        // The probe button is only shown for Activities.
                        val currentDef = StandardActions.get(actionStr.value)
                        // When the action has no StandardActions definition, the URI requirement
                        // is false and supportedSchemes is null.
                        IntentDataEditor(
                            data = intentData.value,
                            mimeType = intentMime.value,
                            showProbeButton = componentType.value == ComponentType.ACTIVITY,
                            onDataChanged = { intentData.value = it; discardState.markDirty() },
                            onMimeTypeChanged = { intentMime.value = it; discardState.markDirty() },
                            commandTypeRequiresUriAction = currentDef?.probeStrategy == ProbeStrategy.REQUIRES_URI,
                            supportedSchemes = currentDef?.allowedSchemes,
                        )
                    }
                    // A changed value replaces the entry under its key. An added spec is appended
                    // to the custom list and its key gets defaultValue(spec).
                    ExtrasEditor(
                        extraSpecs,
                        extrasState.value,
                        onValueChanged = { key, value -> extrasState.value += key to value; discardState.markDirty() },
                        onSpecAdded = { spec -> discardState.markDirty(); customExtraSpecs.value += spec; extrasState.value += spec.key to defaultValue(spec) },
                    )
                    // Builds the same command Done would save, but does not store it. The !!
                    // relies on canConfirm being true only when a component is resolved.
                    TryCommandButton(enabled = canConfirm) {
                        // Only enabled once selectedComponent has been resolved.
                        buildCommand(this@ApplicationCommandEditor, componentType.value, packageName.value, actionStr.value, intentData.value, intentMime.value, extrasState.value, selectedComponent.value!!)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The label and class name come from the scanned component, not from the componentName
         * state. The pkg!! assumes a package was set before any component could resolve.
         * self.commandId becomes the command's id and is null for a new command.
         */
        private fun buildCommand(
            self: ApplicationCommandEditor,
            ct: ComponentType,
            pkg: String?,
            action: String?,
            data: String?,
            mime: String?,
            extras: Map<String, ExtraValue>,
            selected: PublicComponent,
        ): Command =
            when (ct) {
                // An activity command keeps the action, data and MIME type exactly as edited,
                // nulls included.
                ComponentType.ACTIVITY ->
                    LaunchActivityCommand(
                        selected.label,
                        pkg!!,
                        selected.name,
                        action,
                        data,
                        mime,
                        extras,
                        self.commandId,
                    )
                // A null action becomes an empty string here. canConfirm already blocks Done and
                // Try for receivers with a blank action.
                ComponentType.RECEIVER ->
                    SendBroadcastCommand(
                        selected.label,
                        pkg!!,
                        selected.name,
                        action ?: "",
                        data,
                        extras,
                        self.commandId,
                    )
                // A service command carries no data or MIME type, matching the editor hiding that
                // section for services.
                ComponentType.SERVICE ->
                    StartServiceCommand(
                        selected.label,
                        pkg!!,
                        selected.name,
                        action,
                        extras,
                        self.commandId,
                    )
                // Provider commands always use the first authority and the
                // QUERY operation.
                ComponentType.PROVIDER ->
                    AccessProviderCommand(
                        label = selected.label,
                        packageName = pkg!!,
                        authority =
                            selected.authorities
                                .firstOrNull()
                                .orEmpty(),
                        operation = ProviderOperation.QUERY,
                        path = data,
                        mimeType = mime,
                        extras = extras,
                        id = self.commandId,
                    )
            }
    }
}

/*
 * Shows an editor screen that creates a command aimed at another app's activity, broadcast
 * receiver, service or content provider, or edits a saved one. A given commandId first fills the
 * shared mutable states from the stored command. Any change to the package and component name then
 * rescans that package to resolve currentComponent and its type. The chosen action decides which
 * standard extras appear next to the custom ones. Saving turns the states into the command type
 * matching componentType, stores it through the repository and pops the screen. Every user edit
 * marks the discardable state dirty.
 */
package net.zenbenor.vokibot

import android.content.pm.PackageManager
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
import net.zenbenor.vokibot.common.EditorHeader
import net.zenbenor.vokibot.common.TryCommandButton
import net.zenbenor.vokibot.common.rememberDiscardableState

/**
 * A null commandId means a new command. Otherwise the stored command is loaded and the same id is
 * passed to the command that gets built.
 */
@Serializable
data class ApplicationCommandEditor(
    val commandId: String? = null,
) : StackedScreen<Unit>() {
    @Composable
    override fun Screen(nav: StackNavigatorState) {
        // Every edit handler below calls markDirty on this state.
        val state = rememberDiscardableState(this, nav)
        // These holders use plain remember, so unlike the extras and custom specs they are not
        // restored through saved instance state.
        val packageName = remember { mutableStateOf<String?>(null) }
        val componentName = remember { mutableStateOf<String?>(null) }
        val actionStr = remember { mutableStateOf<String?>(null) }
        // Starts as ACTIVITY and is overwritten both by the prefill and by the component scan.
        val componentType = remember { mutableStateOf(ComponentType.ACTIVITY) }
        // Stays null until a scan finds the selected component. It gates saving, the try button,
        // the default action and the offered actions.
        val currentComponent = remember { mutableStateOf<PublicComponent?>(null) }

        val context = LocalContext.current
        // The repository is created once and reused across recompositions.
        val repository = remember { FileDataRepository.fromContext(context) }

        val extrasState =
            rememberSaveable(
                stateSaver = extraValueMapSaver,
            ) { mutableStateOf(emptyMap<String, ExtraValue>()) }
        val customExtraSpecs =
            rememberSaveable(
                stateSaver = extraSpecListSaver,
            ) { mutableStateOf(emptyList<ExtraSpec>()) }
        val intentData = remember { mutableStateOf<String?>(null) }
        val intentMime = remember { mutableStateOf<String?>(null) }

        // When StandardActions.get gives null, orEmpty yields no standard extras. Standard specs
        // come first, then custom ones, and both are recomputed on each recomposition.
        val standardExtras = StandardActions.get(actionStr.value)?.extras.orEmpty()
        val allExtraSpecs = standardExtras + customExtraSpecs.value

        // Pre-fill if editing existing
        LaunchedEffect(commandId) {
            if (commandId != null) {
                when (val c = repository.loadCommand(commandId)) {
                    is LaunchActivityCommand -> {
                        componentType.value = ComponentType.ACTIVITY
                        packageName.value = c.packageName
                        componentName.value = c.className
                        actionStr.value = c.action
                        intentData.value = c.dataUri
                        intentMime.value = c.dataMimeType
                        extrasState.value = c.extras
                    }

                    is SendBroadcastCommand -> {
                        componentType.value = ComponentType.RECEIVER
                        packageName.value = c.packageName
                        componentName.value = c.className
                        actionStr.value = c.action
                        intentData.value = c.dataUri
                        extrasState.value = c.extras
                    }

                    is StartServiceCommand -> {
                        componentType.value = ComponentType.SERVICE
                        packageName.value = c.packageName
                        componentName.value = c.className
                        actionStr.value = c.action
                        extrasState.value = c.extras
                    }

                    is AccessProviderCommand -> {
                        componentType.value = ComponentType.PROVIDER
                        packageName.value = c.packageName
                        // The command keeps no class name: the provider is found by its authority.
                        componentName.value = try {
                            // Takes the first component whose authorities contain the stored
                            // authority. If none matches, or the package is gone, the name stays
                            // null and the scan effect below does nothing.
                            queryPublicComponents(context, c.packageName).components.firstOrNull { c.authority in it.authorities }?.name
                        } catch (e: PackageManager.NameNotFoundException) {
                            null
                        }
                        intentData.value = c.path
                        intentMime.value = c.mimeType
                        extrasState.value = c.extras
                    }
                }
            }
        }

        // Runs after the prefill and after every picker result, and only once both values are
        // non-null.
        LaunchedEffect(packageName.value, componentName.value) {
            val pkg = packageName.value
            val name = componentName.value
            if (pkg != null && name != null) {
                // No component is selected while the scan runs, so saving stays disabled.
                currentComponent.value = null
                // An app removed since the command was saved has nothing to find.
                val detailed = try {
                    queryPublicComponents(context, pkg)
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
                currentComponent.value = detailed?.components?.firstOrNull { it.name == componentName.value }
                // The type comes from the scanned component and falls back to ACTIVITY when
                // nothing was found. A saved broadcast whose receiver can no longer be found is
                // therefore shown as an activity.
                componentType.value = currentComponent.value?.type ?: ComponentType.ACTIVITY
            }
        }

        // A null selection changes nothing and leaves the state clean.
        fun onComponentSelected(selection: ComponentSelection?) {
            if (selection != null) {
                state.markDirty()
                packageName.value = selection.packageName
                componentName.value = selection.componentName
            }
        }

        // The let makes the lambda return Unit whatever push returns. The picker's result goes to
        // onComponentSelected.
        val onAppSelected =
            {
                nav.push(AppList, { onComponentSelected(it) }).let { Unit }
            }

        // packageName is force-unwrapped. This depends on a component only being resolved after a
        // non-null package was set.
        fun buildCommand(component: PublicComponent): ApplicationCommand =
            when (componentType.value) {
                ComponentType.ACTIVITY ->
                    LaunchActivityCommand(
                        label = component.label,
                        packageName = packageName.value!!,
                        className = component.name,
                        action = actionStr.value,
                        dataUri = intentData.value,
                        dataMimeType = intentMime.value,
                        extras = extrasState.value,
                        id = commandId,
                    )

                // A missing action becomes an empty string. Saving is disabled anyway while a
                // receiver's action is blank.
                ComponentType.RECEIVER ->
                    SendBroadcastCommand(
                        label = component.label,
                        packageName = packageName.value!!,
                        className = component.name,
                        action = actionStr.value ?: "",
                        dataUri = intentData.value,
                        extras = extrasState.value,
                        id = commandId,
                    )

                ComponentType.SERVICE ->
                    StartServiceCommand(
                        label = component.label,
                        packageName = packageName.value!!,
                        className = component.name,
                        action = actionStr.value,
                        extras = extrasState.value,
                        id = commandId,
                    )

                // The operation is always QUERY. The authority is the component's first one, or an
                // empty string when it has none.
                ComponentType.PROVIDER ->
                    AccessProviderCommand(
                        label = component.label,
                        packageName = packageName.value!!,
                        authority = component.authorities.firstOrNull() ?: "",
                        providerOperation = ProviderOperation.QUERY,
                        path = intentData.value,
                        mimeType = intentMime.value,
                        extras = extrasState.value,
                        id = commandId,
                    )
            }

        // For activities, offers the component's declared actions that match an entry in
        // StandardActions.all(). If an activity declares two actions and only one is standard,
        // just that one is offered. If none match, or no component is resolved, the full list is
        // offered. Other types get no actions.
        val actionsToShow =
            remember(currentComponent.value?.actions, componentType.value) {
                when (componentType.value) {
                    ComponentType.ACTIVITY -> {
                        currentComponent.value
                            ?.actions
                            ?.mapNotNull { action ->
                                StandardActions.all().find { it.action == action }
                            }?.takeIf { it.isNotEmpty() }
                            ?: StandardActions.all()
                    }

                    else -> {
                        emptyList()
                    }
                }
            }

        // Populate default action when component is first selected and no initial commandId was used
        LaunchedEffect(currentComponent.value) {
            // Applies only to a new activity command with no action yet. It takes the first
            // offered action as computed in this composition.
            if (currentComponent.value != null && commandId == null && actionStr.value == null && componentType.value == ComponentType.ACTIVITY) {
                actionStr.value = actionsToShow.firstOrNull()?.action
            }
        }

        // Sync extras state when action changes
        LaunchedEffect(
            actionStr.value,
        ) {
            // Custom specs are recomputed from the extras as they stand before the rebuild. This
            // ordering means rebuildExtras receives the updated spec list.
            val standard = StandardActions.get(actionStr.value)?.extras.orEmpty()
            customExtraSpecs.value = computeNewCustomSpecs(extrasState.value, standard)
            extrasState.value = rebuildExtras(extrasState.value, standard, customExtraSpecs.value)
        }

        // A component must be resolved, and a receiver also needs a non-blank action.
        val enabled =
            currentComponent.value != null &&
                when (componentType.value) {
                    ComponentType.RECEIVER -> !actionStr.value.isNullOrBlank()
                    else -> true
                }

        // Does nothing while no component is resolved. Otherwise it saves and leaves the screen.
        val onSave = {
            val component = currentComponent.value
            if (component != null) {
                repository.saveCommand(buildCommand(component))
                nav.pop()
            }
        }

        // The matching companion supplies the header's icon and title resources.
        val repr =
            when (componentType.value) {
                ComponentType.ACTIVITY -> LaunchActivityCommand.Companion
                ComponentType.RECEIVER -> SendBroadcastCommand.Companion
                ComponentType.SERVICE -> StartServiceCommand.Companion
                ComponentType.PROVIDER -> AccessProviderCommand.Companion
            }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            EditorHeader(
                painter = painterResource(repr.iconRes),
                title = stringResource(repr.labelRes),
                doneText = stringResource(R.string.automation_done),
                onDone = onSave,
                enabled = enabled,
            )

            ComponentSelector(
                packageName = packageName.value,
                component = currentComponent.value,
                onSelectApp = onAppSelected,
            )

            // Providers get only a message and no fields. Done still follows the same enabled
            // rule.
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
                Column(
                    modifier =
                        Modifier
                            .verticalScroll(rememberScrollState())
                            .weight(1f),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    IntentActionSelector(
                        availableActions = actionsToShow,
                        selectedAction = actionStr.value,
                        onSelected = {
                            actionStr.value = it
                            state.markDirty()
                        },
                    )

                    // Services get no data editor, matching StartServiceCommand, which carries no
                    // data or MIME type.
                    if (componentType.value != ComponentType.SERVICE) {
                        // isUtiSupportRequired is true only for activities. The probe flag is true
                        // only when the action's strategy is REQUIRES_URI, so an unknown or null
                        // action gives false. Allowed schemes are null in that case.
                        IntentDataEditor(
                            dataUri = intentData.value,
                            dataMimeType = intentMime.value,
                            isUtiSupportRequired = componentType.value == ComponentType.ACTIVITY,
                            onDataUriChanged = {
                                intentData.value = it
                                state.markDirty()
                            },
                            onDataMimeTypeChanged = {
                                intentMime.value = it
                                state.markDirty()
                            },
                            isIntentProbeRequired = StandardActions.get(actionStr.value)?.probeStrategy.let {
                                it == ProbeStrategy.REQUIRES_URI
                            },
                            allowedSchemes = StandardActions.get(actionStr.value)?.allowedSchemes,
                        )
                    }

                    // Setting a value replaces any earlier entry under the same key. Adding a
                    // custom spec appends it and seeds its key with defaultValue(spec).
                    ExtrasEditor(
                        extras = allExtraSpecs,
                        extrasState = extrasState.value,
                        onValueChange = { key, value ->
                            extrasState.value = extrasState.value + (key to value)
                            state.markDirty()
                        },
                        onAddCustom = { spec ->
                            state.markDirty()
                            customExtraSpecs.value = customExtraSpecs.value + spec
                            extrasState.value = extrasState.value + (spec.key to defaultValue(spec))
                        },
                    )

                    // Receives the same enabled flag as the header's Done button. The lambda
                    // force-unwraps currentComponent as read when it runs.
                    TryCommandButton(enabled) { buildCommand(currentComponent.value!!) }
                }
            }
        }
    }

    companion object
}

/*
 * Handles a trigger fired from outside the app: an activity subclass extracts a trigger id from
 * its starting intent, plus a tag id for NFC, and shows one serializable screen built from them.
 * The screen looks up the trigger once per attempt and runs its automations, ending in one
 * ExecutionState. When the trigger is missing and a tag id is known, a dialog names the tag, saves
 * it as an NfcTrigger and bumps the attempt so the lookup runs again. When no automation ran, it
 * offers an automation editor prefilled with the trigger.
 */
package net.zenbenor.vokibot

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.serialization.Serializable
import net.zenbenor.shared.component.StackNavigator
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.shared.component.StackedScreen
import net.zenbenor.shared.settings.ThemeSettings
import net.zenbenor.shared.usermessage.UserMessagePopup
import net.zenbenor.vokibot.common.EditorHeader
import net.zenbenor.vokibot.common.Loading
import net.zenbenor.vokibot.nfc.NfcTrigger

/** An activity that an outside event starts: it dispatches the trigger that its intent names. */
abstract class TriggerDispatchActivity : ComponentActivity() {
    /**
     * String resource shown as the header title of the dispatch screen.
     */
    @get:StringRes
    abstract val titleRes: Int

    /** The trigger the intent names, or null when the intent is not understood. */
    abstract fun triggerId(intent: Intent): String?

    /** The tag id of an unregistered NFC tag, which may then be named and saved. */
    open fun nfcUid(intent: Intent): String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent is read once, here, into the dispatcher's constructor values, which the
        // screen then uses as given.
        val dispatch = TriggerDispatcher(titleRes, triggerId(intent), nfcUid(intent))
        setContent {
            MaterialTheme(colorScheme = ThemeSettings.effectiveColorScheme()) {
                Surface(Modifier.fillMaxSize()) {
                    StackNavigator(dispatch)
                    // Surface lays out its content in a Box, so the popup is drawn over the
                    // navigator.
                    UserMessagePopup()
                }
            }
        }
    }

    companion object {
        /**
         * Intent extra key under which a trigger id may be passed.
         */
        const val EXTRA_TRIGGER_ID = "net.zenbenor.vokibot.TRIGGER_ID"
    }
}

/**
 * Finds the trigger, runs the automations bound to it and shows the [ExecutionState] it is in. An
 * unknown NFC tag may be named and saved; a trigger without automation offers to create one.
 */
@Serializable
data class TriggerDispatcher(
    @StringRes val titleRes: Int,
    val triggerId: String?,
    val nfcUid: String? = null,
) : StackedScreen<Unit>() {
    @Composable
    override fun Screen(nav: StackNavigatorState) {
        val context = LocalContext.current
        // remember keeps one repository for as long as the screen stays composed.
        val repository = remember { FileDataRepository.fromContext(context) }
        var state by remember { mutableStateOf<ExecutionState>(ExecutionState.Searching) }
        // attempt is the effect's key: each increment reruns the lookup below.
        var attempt by remember { mutableIntStateOf(0) }
        LaunchedEffect(attempt) {
            // The checks run in order, so execution is tried only for an id that is present and
            // stored; the state keeps its last value until the new result is assigned.
            state = when {
                triggerId == null -> ExecutionState.Error
                repository.trigger.load(triggerId) == null -> ExecutionState.NoTrigger
                // A true result from executeByTrigger selects Executing, and false selects
                // NoAutomation.
                Automation.executeByTrigger(repository, triggerId, context) -> ExecutionState.Executing
                else -> ExecutionState.NoAutomation
            }
        }
        Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            EditorHeader(painterResource(Trigger.iconRes), stringResource(titleRes))
            when (state) {
                ExecutionState.Idle -> Unit
                ExecutionState.Searching -> Loading(stringResource(R.string.trigger_dispatcher_searching))
                ExecutionState.Executing -> Text(stringResource(R.string.trigger_dispatcher_executing))
                ExecutionState.Error -> Text(stringResource(R.string.trigger_dispatcher_bad_input), color = MaterialTheme.colorScheme.error)
                ExecutionState.NoAutomation -> {
                    Text(stringResource(R.string.trigger_dispatcher_no_automation))
                    // NoAutomation is reached only after triggerId passed the null check, so the
                    // editor is prefilled with a real id.
                    Button({ nav.push(AutomationEditor(prefillTriggerId = triggerId)) }) {
                        Text(stringResource(R.string.trigger_dispatcher_create_automation))
                    }
                }
                ExecutionState.NoTrigger -> {
                    Text(stringResource(R.string.trigger_dispatcher_not_registered))
                    // Saving comes before the increment so that the rerun finds the new
                    // NfcTrigger; the state then moves to Executing or NoAutomation.
                    if (nfcUid != null) NameTagDialog(nfcUid) { name ->
                        repository.trigger.save(NfcTrigger(name, nfcUid))
                        attempt++
                    }
                }
            }
        }
    }
}

/** Asks for the name under which the tag [uid] is saved. */
@Composable
private fun NameTagDialog(uid: String, onConfirm: (String) -> Unit) {
    // Once closed, the dialog stays closed while it remains composed, even if a rerun leaves the
    // state at NoTrigger.
    var open by remember { mutableStateOf(true) }
    // The suggested name joins a prefix and the tag id, e.g. uid 04A1 gives "NFC 04A1".
    var name by remember { mutableStateOf("NFC $uid") }
    if (!open) return
    AlertDialog(
        onDismissRequest = { open = false },
        title = { Text(stringResource(R.string.nfc_trigger_name_dialog_title)) },
        text = { OutlinedTextField(name, { name = it }, singleLine = true, label = { Text(stringResource(R.string.nfc_editor_name_label)) }) },
        confirmButton = {
            TextButton({
                // The button is disabled for a blank name, so the trimmed name passed on is never
                // empty.
                open = false
                onConfirm(name.trim())
            }, enabled = name.isNotBlank()) { Text(stringResource(R.string.nfc_trigger_name_dialog_confirm)) }
        },
        dismissButton = { TextButton({ open = false }) { Text(stringResource(R.string.nfc_trigger_name_dialog_cancel)) } },
    )
}

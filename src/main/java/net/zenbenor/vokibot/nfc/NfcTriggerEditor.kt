/*
 * Shows a Compose editor for an NFC trigger, where the user sets a display name and a tag uid,
 * either by typing or by holding a tag to the device. Every field is a MutableState. Effects poll
 * the adapter every two seconds, load the edited trigger once, and keep a default name in step
 * with the uid. Reader mode runs only while NFC is both present and on, and a tag's id is written
 * to the uid state on the UI thread. Saving stores the trigger; if the loaded uid changed, it
 * moves matching automations to the new trigger id and removes the old trigger, then pops the
 * screen.
 */
package net.zenbenor.vokibot.nfc

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.nfc.NfcAdapter
import android.nfc.Tag
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.shared.component.StackedScreen
import net.zenbenor.vokibot.FileDataRepository
import net.zenbenor.vokibot.R
import net.zenbenor.vokibot.common.DiscardableState
import net.zenbenor.vokibot.common.EditorHeader
import net.zenbenor.vokibot.common.MagicTextField
import net.zenbenor.vokibot.common.rememberDiscardableState

/**
 * Below R the takeIf turns false into null, so the elvis runs straight away. On R and later, a
 * false result from runActivity also falls through to the elvis.
 */
fun configNfc(context: Context) {
    // Prefer the NFC settings panel, falling back to the full settings screen
    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        .takeIf{it}?.run { runActivity(context, Settings.Panel.ACTION_NFC).takeIf{it} }
        ?: run { runActivity(context, Settings.ACTION_NFC_SETTINGS) }
}

/**
 * Returns true only when an activity resolves the action and startActivity does not throw.
 * FLAG_ACTIVITY_NEW_TASK lets the call work from a context that is not an Activity.
 */
private fun runActivity(context: Context, action: String): Boolean {
    val intent = Intent(action).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    // If no activity resolves the intent, runCatching is never reached and the result is false.
    return context.packageManager.resolveActivity(intent, 0)?.run {
        runCatching {
            context.startActivity(intent)
        }.isSuccess
    } ?: false
}

/**
 * When editingId is null the editor starts empty; otherwise the trigger with that id is loaded
 * once.
 */
@Serializable
data class NfcTriggerEditor(
    val editingId: String? = null,
) : StackedScreen<Unit>() {

    @Composable
    override fun Screen(nav: StackNavigatorState) {
        val scope = rememberCoroutineScope()
        val ctx = LocalContext.current
        val activity = ctx as? ComponentActivity
        // Null on devices without NFC; remembered so that the polling loop and the reader effect
        // see the same instance.
        val nfcAdapter = remember { NfcAdapter.getDefaultAdapter(ctx) }
        val repository = remember { FileDataRepository.fromContext(ctx) }

        val displayName = rememberSaveable { createDisplayNameState() }
        val uid = rememberSaveable { createUidState() }
        // Holds the uid as loaded, so that at save time a changed tag id can be detected and the
        // old trigger id rebuilt from it.
        val initialUid = rememberSaveable { createEmptyStringState() }
        // The last default name given, so that a name the user typed is told apart from it.
        val defaultName = rememberSaveable { createEmptyStringState() }

        // Uses plain remember, so the scan-success text is not restored after recreation.
        val isScanning = remember { createScanningState() }
        // Both flags start true, so the first frame shows the autodetect hint until the first poll
        // corrects them.
        val nfcAvailable = rememberSaveable { createAvailableState() }
        val nfcEnabled = rememberSaveable { createEnabledState() }
        val isSaving = rememberSaveable { createSavingState() }

        val discardable = rememberDiscardableState(this, nav)

        // Saveable, so after recreation the load is skipped and restored edits are not overwritten
        // by stored values.
        val hasLoaded = rememberSaveable { createHasLoadedState() }

        // Polls the adapter so the screen follows NFC being switched on or off
        LaunchedEffect(Unit) {
            // The loop stops only when the effect leaves composition, which cancels it at delay.
            while (true) {
                checkNfcState(nfcAdapter, nfcAvailable, nfcEnabled)
                delay(2000)
            }
        }

        LaunchedEffect(editingId) {
            if (editingId != null && !hasLoaded.value) {
                // A stored entry of another trigger type casts to null; the fields stay as they
                // were, but hasLoaded is still set.
                val existing = repository.trigger.load(editingId) as? NfcTrigger
                if (existing != null) {
                    displayName.value = existing.displayName
                    uid.value = existing.uid
                    setInitialUid(initialUid, existing.uid)
                }
                hasLoaded.value = true
                // The screen starts clean after loading; after recreation the restored flag stays.
                discardable.dirty = false
            }
        }

        // Runs again on every change to uid, including each typed character. While the name is
        // blank or still the default, it becomes the stored trigger's name or "NFC <uid>"; a typed
        // name stays.
        LaunchedEffect(uid.value) {
            // Example: with a blank name, uid "04:A2" and no stored trigger for that id, both
            // defaultName and displayName become "NFC 04:A2". Typing "04:A23" next replaces the
            // name again, because it still equals the default. This write does not mark the state
            // dirty.
            if (uid.value.isNotBlank() && (displayName.value.isBlank() || displayName.value == defaultName.value)) {
                val triggerId = NfcTrigger.idFromUid(uid.value)
                val stored = repository.trigger.load(triggerId) as? NfcTrigger
                defaultName.value = stored?.displayName ?: "NFC ${uid.value}"
                displayName.value = defaultName.value
            }
        }

        // Keyed on both flags and the adapter, so switching NFC off disposes the effect and stops
        // reader mode. Switching it back on registers a new callback.
        DisposableEffect(nfcEnabled.value, nfcAvailable.value, nfcAdapter) {
            // Reader callbacks arrive off the main thread, so onTagDiscovered hands the state
            // writes to the UI thread.
            val readerCallback = NfcAdapter.ReaderCallback { tag: Tag ->
                onTagDiscovered(activity, discardable, scope, uid, isScanning, tag)
            }
            if (nfcAvailable.value && nfcEnabled.value && nfcAdapter != null && activity != null) {
                nfcAdapter.enableReaderMode(
                    activity,
                    readerCallback,
                    NfcAdapter.FLAG_READER_NFC_A or
                            NfcAdapter.FLAG_READER_NFC_B or
                            NfcAdapter.FLAG_READER_NFC_F or
                            NfcAdapter.FLAG_READER_NFC_V or
                            NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS,
                    null
                )
            }
            onDispose {
                if (nfcAdapter != null && activity != null) {
                    nfcAdapter.disableReaderMode(activity)
                }
            }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Save is enabled only when both fields are non-blank and no save is running.
            EditorHeader(
                painterResource(R.drawable.ic_nfc),
                stringResource(R.string.nfc_editor_header),
                stringResource(R.string.nfc_editor_save),
                { saveTrigger(repository, nav, displayName, uid, isSaving, initialUid) },
                displayName.value.isNotBlank() && uid.value.isNotBlank() && !isSaving.value,
                isSaving.value
            )

            // The second callback fills a blank name from the uid.
            MagicTextField(
                displayName.value,
                { onDisplayNameChanged(discardable, displayName, it) },
                { applyDefaultName(discardable, uid, displayName) },
                Modifier.fillMaxWidth(),
                { Text(stringResource(R.string.nfc_editor_name_label)) },
                { Text(stringResource(R.string.nfc_editor_name_placeholder)) },
                true,
                KeyboardOptions(imeAction = ImeAction.Next)
            )

            // Uppercase capitalization is only a keyboard hint; a typed uid is saved as entered,
            // apart from trimming.
            OutlinedTextField(
                value = uid.value,
                onValueChange = { onUidChanged(discardable, uid, it) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.nfc_editor_uid_label)) },
                placeholder = { Text(stringResource(R.string.nfc_editor_uid_placeholder)) },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Characters,
                    imeAction = ImeAction.Done
                )
            )

            // There are three cases: with no adapter an error is shown; with NFC off, a button
            // opens the settings; with NFC on, the hint is shown, plus the success text for 1.5
            // seconds after a scan.
            if (!nfcAvailable.value) {
                Text(
                    text = stringResource(R.string.nfc_editor_not_available),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.error,
                    textAlign = TextAlign.Center
                )
            } else if (!nfcEnabled.value) {
                TextButton(onClick = {
                    configureNfc(ctx)
                }) {
                    Text(stringResource(R.string.nfc_editor_enable_to_autodetect))
                }
            } else {
                Text(
                    text = stringResource(R.string.nfc_editor_autodetect_hint),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.primary,
                    textAlign = TextAlign.Center
                )
                if (isScanning.value) {
                    Text(
                        text = stringResource(R.string.nfc_editor_scan_success),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.tertiary,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }

    companion object {

        private fun createEmptyStringState(): MutableState<String> = mutableStateOf("")

        /**
         * Writes only the loaded-uid state, never the edited uid.
         */
        private fun setInitialUid(uid: MutableState<String>, value: String) {
            uid.value = value
        }

        private fun createScanningState(): MutableState<Boolean> = mutableStateOf(false)

        private fun createHasLoadedState(): MutableState<Boolean> = mutableStateOf(false)

        private fun createAvailableState(): MutableState<Boolean> = mutableStateOf(true)

        private fun createEnabledState(): MutableState<Boolean> = mutableStateOf(true)

        private fun createDisplayNameState(): MutableState<String> = mutableStateOf("")

        private fun createSavingState(): MutableState<Boolean> = mutableStateOf(false)

        private fun createUidState(): MutableState<String> = mutableStateOf("")


        private fun onDisplayNameChanged(discardable: DiscardableState, displayName: MutableState<String>, it: String) {
            displayName.value = it
            discardable.markDirty()
        }

        /**
         * Fills only a blank name, and does nothing while the uid is blank, so the name is never
         * set to "NFC " with nothing after it.
         */
        private fun applyDefaultName(discardable: DiscardableState, uid: MutableState<String>, displayName: MutableState<String>) {
            if (uid.value.isNotBlank() && displayName.value.isBlank()) {
                displayName.value = "NFC ${uid.value}"
                discardable.markDirty()
            }
        }

        private fun configureNfc(ctx: Context) {
            configNfc(ctx)
        }

        /**
         * The blank check repeats the button's condition. Values are trimmed before saving, and
         * the screen is popped only after the save call returns. A stored trigger whose tag id
         * was edited gets a new id: its automations follow it, and the old entry is removed.
         */
        private fun saveTrigger(repository: FileDataRepository, nav: StackNavigatorState, displayName: MutableState<String>, uid: MutableState<String>, isSaving: MutableState<Boolean>, initialUid: MutableState<String>) {
            // The method runs synchronously inside the click handler, so isSaving goes true and
            // back to false within one call.
            if (displayName.value.isNotBlank() && uid.value.isNotBlank()) {
                isSaving.value = true
                val trigger = NfcTrigger(displayName.value.trim(), uid.value.trim())
                repository.trigger.save(trigger)
                // Example: loaded uid "04:A2" and edited uid "04:B7" give different ids, so
                // automations pointing at the old id are saved with the new one. If the uid is
                // unchanged the ids match and nothing moves.
                val oldId = NfcTrigger.idFromUid(initialUid.value)
                // A new trigger has a blank initialUid, so this branch is skipped.
                if (initialUid.value.isNotBlank() && oldId != trigger.id) {
                    repository.automation.all().filter { it.triggerId == oldId }.forEach { repository.automation.save(it.copy(triggerId = trigger.id)) }
                    // The old trigger is removed only after the new trigger is saved and its
                    // automations are moved.
                    repository.trigger.remove(oldId)
                }
                isSaving.value = false
                nav.pop()
            }
        }

        private fun onUidChanged(discardable: DiscardableState, uid: MutableState<String>, it: String) {
            uid.value = it
            discardable.markDirty()
        }

        /**
         * "Available" means an adapter exists, while "enabled" also needs the adapter to report
         * itself switched on. A missing adapter therefore makes both flags false.
         */
        fun checkNfcState(adapter: NfcAdapter?, availableState: MutableState<Boolean>, enabledState: MutableState<Boolean>) {
            availableState.value = adapter != null
            enabledState.value = adapter != null && adapter.isEnabled
        }

        private fun formatUidByte(byte: Byte): CharSequence {
            // Gives two uppercase hex digits; a negative byte prints in unsigned form, so -1 gives
            // "FF".
            return "%02X".format(byte)
        }

        /**
         * Writing storedUid sets off the uid effect, which may fill in the default name. The timer
         * runs in the composition's scope, so it is cancelled when the screen leaves composition.
         */
        private fun onTagScanned(uid: String, discardable: DiscardableState, scope: CoroutineScope, storedUid: MutableState<String>, isScanning: MutableState<Boolean>) {
            storedUid.value = uid
            discardable.markDirty()
            isScanning.value = true
            scope.launch {
                delay(1500)
                isScanning.value = false
            }
        }

        private fun onTagDiscovered(activity: ComponentActivity?, discardable: DiscardableState, scope: CoroutineScope, uid: MutableState<String>, isScanning: MutableState<Boolean>, tag: Tag) {
            // Example: id bytes 0x04 and 0xA2 give "04:A2".
            val uidString = tag.id.joinToString(":") { formatUidByte(it) }
            // With no activity the tag is ignored; reader mode is never enabled in that case
            // anyway.
            activity?.runOnUiThread {
                onTagScanned(uidString, discardable, scope, uid, isScanning)
            }
        }
    }
}

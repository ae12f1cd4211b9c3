/*
 * Builds the screen that creates or edits an NFC trigger, with a display name and a tag uid. When
 * `editingId` is set, it loads the stored trigger once and remembers its uid as `initialUid`. A
 * polling loop refreshes the adapter state every two seconds. While NFC is usable, reader mode
 * fills `uid` from each scanned tag. Every change to `uid` then looks up a stored trigger for that
 * uid to pick the name. Saving writes the trigger and, when the uid changed, moves automations
 * from the old trigger id to the new one before removing the old entry.
 */
package net.zenbenor.vokibot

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.shared.component.StackedScreen
import net.zenbenor.vokibot.common.EditorHeader
import net.zenbenor.vokibot.common.rememberDiscardableState

/**
 * A null `editingId` starts an empty editor; otherwise it is the stored id of the trigger to load.
 */
@Serializable
data class NfcTriggerEditor(
    val editingId: String? = null
) : StackedScreen<Unit>() {

    @Composable
    override fun Screen(nav: StackNavigatorState) {
        val scope = rememberCoroutineScope()
        val context = LocalContext.current
        // When the context is not a `ComponentActivity`, this is null, so reader mode is never
        // enabled and scan results never reach the state.
        val activity = context as? ComponentActivity
        // `getDefaultAdapter` returns null on devices without NFC hardware, which `checkNfcState`
        // reports as unavailable.
        val adapter = remember { NfcAdapter.getDefaultAdapter(context) }

        val repository = remember { FileDataRepository.fromContext(context) }

        var displayName by rememberSaveable { mutableStateOf("") }
        var uid by rememberSaveable { mutableStateOf("") }
        // Stays blank for a new trigger, and save only treats the uid as changed when this is
        // non-blank.
        var initialUid by rememberSaveable { mutableStateOf("") }
        // Uses plain `remember`, so a restored screen starts without the success message.
        var scanSuccess by remember { mutableStateOf(false) }

        // Starts as true so the scan hint shows until the first check replaces it.
        var isNfcAvailable by rememberSaveable { mutableStateOf(true) }
        var isNfcEnabled by rememberSaveable { mutableStateOf(true) }
        var isSaving by rememberSaveable { mutableStateOf(false) }

        // Hook a la base
        val discardState = rememberDiscardableState(this, nav)
        // Saved across restoration, so a restored screen does not reload the stored trigger over
        // the user's edits.
        var hasLoaded by rememberSaveable { mutableStateOf(false) }

        fun checkNfcState() {
            isNfcAvailable = adapter != null
            isNfcEnabled = adapter != null && adapter.isEnabled
        }

        // Check NFC state
        LaunchedEffect(Unit) {
            // Runs for as long as the screen is composed, so NFC that is switched on in settings
            // shows up within about two seconds. Each change to these flags also restarts the
            // reader-mode effect.
            while (true) {
                checkNfcState()
                delay(2000)
            }
        }

        // Cargar trigger al editar
        LaunchedEffect(editingId) {
            // Only fills the fields from a stored `NfcTrigger`; any other trigger type leaves them
            // empty but still sets `hasLoaded`.
            if (editingId != null && !hasLoaded) {
                val trigger = repository.trigger.load(editingId)
                if (trigger is NfcTrigger) {
                    displayName = trigger.displayName
                    uid = trigger.uid
                    initialUid = trigger.uid
                }
                hasLoaded = true
            }
            // Runs for new and edited triggers alike, so neither the loaded values nor the empty
            // start count as unsaved changes.
            discardState.setDirty(false)
        }

        // Fires on every change, including each typed character, and replaces the name. For uid
        // "04:A2" the name becomes the stored trigger's name, or "NFC 04:A2" when none is stored.
        // This assignment does not mark the screen dirty.
        LaunchedEffect(uid) {
            if (uid.isNotBlank()) {
                val id = NfcTrigger.idFromUid(uid)
                val trigger = repository.trigger.load(id)
                displayName = (trigger as? NfcTrigger)?.displayName
                    ?: "NFC $uid"
            }
        }

        // Reader mode
        DisposableEffect(isNfcEnabled, isNfcAvailable, adapter) {
            // The tag id bytes become uppercase hex joined by colons, so bytes 0x04 and 0xA2 give
            // "04:A2". The state is updated through `runOnUiThread` rather than directly in the
            // callback.
            val callback = NfcAdapter.ReaderCallback { tag: Tag ->
                val uidFromTag = tag.id.joinToString(":") { "%02X".format(it) }

                activity?.runOnUiThread {
                    uid = uidFromTag
                    discardState.markDirty()
                    scanSuccess = true
                    // Each scan launches its own 1.5 s timer, so a rescan within that time does
                    // not extend the message started by the earlier scan.
                    scope.launch {
                        delay(1500)
                        scanSuccess = false
                    }
                }
            }

            // The flags poll NFC-A, B, F and V tags and skip the NDEF check, so tags are reported
            // even when they carry no NDEF data.
            if (isNfcAvailable && isNfcEnabled && adapter != null && activity != null) {
                val flags = NfcAdapter.FLAG_READER_NFC_A or
                        NfcAdapter.FLAG_READER_NFC_B or
                        NfcAdapter.FLAG_READER_NFC_F or
                        NfcAdapter.FLAG_READER_NFC_V or
                        NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK

                adapter.enableReaderMode(activity, callback, flags, null)
            }

            // Runs whenever the keys change or the screen leaves composition, even if reader mode
            // was never enabled, as long as an adapter and an activity exist.
            onDispose {
                if (adapter != null && activity != null) {
                    adapter.disableReaderMode(activity)
                }
            }
        }

        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            EditorHeader(
                painter = painterResource(R.drawable.ic_nfc),
                title = stringResource(R.string.nfc_editor_header),
                actionText = stringResource(R.string.nfc_editor_save),
                onAction = {
                    if (displayName.isNotBlank() && uid.isNotBlank()) {
                        // Set and cleared inside the same click handler, before the next frame.
                        isSaving = true
                        val newTrigger = NfcTrigger(
                            displayName = displayName.trim(),
                            uid = uid.trim()
                        )
                        repository.trigger.save(newTrigger)
                        // An edited tag id gives the trigger a new id: its automations follow it,
                        // and the old entry is removed.
                        val oldId = NfcTrigger.idFromUid(initialUid)
                        // The new trigger is saved first, then automations are re-pointed, then
                        // the old entry is removed. For example, editing "04:A2" to "04:A3" gives
                        // different ids, so automations on the old id move to the new one. A uid
                        // that maps to the same id skips both steps.
                        if (initialUid.isNotBlank() && oldId != newTrigger.id) {
                            repository.automation.all().filter { it.triggerId == oldId }.forEach { repository.automation.save(it.copy(triggerId = newTrigger.id)) }
                            repository.trigger.remove(oldId)
                        }
                        isSaving = false
                        nav.pop()
                    }
                },
                enabled = displayName.isNotBlank() && uid.isNotBlank() && !isSaving,
                loading = isSaving
            )

            OutlinedTextField(
                value = displayName,
                onValueChange = { displayName = it; discardState.markDirty() },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.nfc_editor_name_label)) },
                placeholder = { Text(stringResource(R.string.nfc_editor_name_placeholder)) },
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            )

            OutlinedTextField(
                value = uid,
                onValueChange = { uid = it; discardState.markDirty() },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.nfc_editor_uid_label)) },
                placeholder = { Text(stringResource(R.string.nfc_editor_uid_placeholder)) },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Characters,
                    imeAction = ImeAction.Done
                )
            )

            // Estado NFC
            when {
                // Order matters: a missing adapter also reads as disabled, so the unavailable case
                // must be checked first.
                !isNfcAvailable -> {
                    Text(
                        text = stringResource(R.string.nfc_editor_not_available),
                        color = MaterialTheme.colorScheme.error,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                !isNfcEnabled -> {
                    // Only reachable when an adapter exists but is off; after it is turned on, the
                    // polling loop switches this to the scan hint.
                    TextButton(onClick = { configNfc(context) }) {
                        Text(stringResource(R.string.nfc_editor_enable_nfc))
                    }
                }
                else -> {
                    Text(
                        text = stringResource(R.string.nfc_editor_autodetect_hint),
                        color = MaterialTheme.colorScheme.primary,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // Only shown in the enabled branch, for the 1.5 s after a scan.
                    if (scanSuccess) {
                        Text(
                            text = stringResource(R.string.nfc_editor_scan_success),
                            color = MaterialTheme.colorScheme.tertiary,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
        }
    }
}

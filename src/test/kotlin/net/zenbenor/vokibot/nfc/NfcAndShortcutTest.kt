/*
 * Tests the NFC tag and shortcut triggers: creating them in the editors, and the dispatch
 * activities that run their automations. NfcAndShortcutEditorTest reports NFC hardware as present,
 * types or scans a tag id and then edits it, checking that the trigger is stored again under the
 * new id and that its automation moves with it; it also checks that a saved shortcut trigger is
 * pinned with an intent that carries its id. TriggerDispatchTest saves a settings command and
 * binds triggers to it through an automation, then launches NfcDispatchActivity and
 * ShortcutDispatchActivity with ActivityScenario and checks what each one shows and starts.
 */
package net.zenbenor.vokibot.nfc

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import net.zenbenor.vokibot.Automation
import net.zenbenor.vokibot.FileDataRepository
import net.zenbenor.vokibot.MainActivity
import net.zenbenor.vokibot.Trigger
import net.zenbenor.vokibot.TriggerDispatchActivity
import net.zenbenor.vokibot.settingspage.SettingsPageCommand
import net.zenbenor.vokibot.shortcut.ShortcutDispatchActivity
import net.zenbenor.vokibot.shortcut.ShortcutTrigger
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter

/**
 * Id of the mock tag; the test expects the editor and the dispatcher to show it as UID.
 */
private val TAG_ID = byteArrayOf(0x04, 0xA1.toByte(), 0x3F)
private const val UID = "04:A1:3F"

@RunWith(RobolectricTestRunner::class)
class NfcAndShortcutEditorTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val repository get() = FileDataRepository.fromContext(rule.activity)

    private fun waitFor(text: String) =
        rule.waitUntil(5000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun openTriggerEditor(type: String) {
        rule.onNodeWithContentDescription("Create automation").performClick()
        rule.onNodeWithText("Select a trigger").performClick()
        rule.onNodeWithContentDescription("Create trigger").performClick()
        rule.onNodeWithText(type).performClick()
    }

    @Before
    fun setUp() {
        // The editor needs both the NFC hardware and the NFC feature to be reported before it
        // offers tag reading.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(rule.activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
    }

    @Test
    fun nfcTriggerFromTypedUidOrScannedTag() {
        // With the adapter on, the editor turns on reader mode, which the scan step below waits
        // for.
        shadowOf(NfcAdapter.getDefaultAdapter(rule.activity)).setEnabled(true)
        openTriggerEditor("NFC tag")
        rule.onNode(hasText("Tag ID") and hasSetTextAction()).performTextInput("11:22")
        // The name defaults to "NFC " followed by the typed id.
        rule.onNode(hasText("NFC 11:22") and hasSetTextAction()).assertExists()
        // a tag handed to the reader callback replaces the uid
        val adapter = NfcAdapter.getDefaultAdapter(rule.activity)
        // The tag can only be dispatched once the editor has switched reader mode on.
        rule.waitUntil { shadowOf(adapter).isInReaderMode }
        shadowOf(adapter).dispatchTagDiscovered(Tag.createMockTag(TAG_ID, intArrayOf(), arrayOf<Bundle>(), 0L))
        rule.onNode(hasText(UID) and hasSetTextAction()).assertExists()
        rule.onNodeWithText("Tag read").assertExists()
        rule.onNodeWithText("Save").performClick()
        waitFor("NFC $UID")
        assertEquals(UID, (repository.trigger.load(NfcTrigger.idFromUid(UID)) as NfcTrigger).uid)
        // Binds an automation with id "door" to the tag's trigger, so that the later id change can
        // be seen in it.
        repository.automation.save(Automation("Door", NfcTrigger.idFromUid(UID), emptyList(), "door"))

        rule.onNodeWithContentDescription("Options").performClick()
        rule.onNodeWithText("Edit").performClick()
        rule.onNode(hasText(UID) and hasSetTextAction()).assertExists()
        // a name that is not the default stays when the uid changes
        rule.onNode(hasText(UID) and hasSetTextAction()).performTextInput("9")
        rule.onNode(hasText("NFC $UID") and hasSetTextAction()).assertExists()
        // saved under the new tag id: the old trigger goes, and its automation follows
        rule.onNodeWithText("Save").performClick()
        val edited = NfcTrigger.idFromUid("9$UID")
        // Only the trigger with the new id is left.
        assertEquals(listOf(edited), repository.trigger.all().map { it.id })
        assertEquals(edited, repository.automation.load("door")!!.triggerId)
    }

    @Test
    fun shortcutTriggerIsSavedAndPinned() {
        openTriggerEditor("Shortcut")
        rule.onNode(hasText("Name") and hasSetTextAction()).performTextInput("Lights")
        rule.onNodeWithText("Save").performClick()
        waitFor("Lights")
        val trigger = repository.trigger.all().single() as ShortcutTrigger
        val pinned = rule.activity.getSystemService(ShortcutManager::class.java)!!.pinnedShortcuts.single()
        assertEquals("Lights", pinned.shortLabel)
        // The pinned shortcut points at ShortcutDispatchActivity and carries the trigger's id as
        // an extra.
        assertEquals(trigger.id, pinned.intent!!.getStringExtra(TriggerDispatchActivity.EXTRA_TRIGGER_ID))
        assertEquals(ShortcutDispatchActivity::class.java.name, pinned.intent!!.component!!.className)
    }
}

/** The dispatch activities that a scanned tag or an opened shortcut starts. */
@RunWith(RobolectricTestRunner::class)
class TriggerDispatchTest {
    /**
     * An empty rule, because the activities are launched by ActivityScenario and not by the rule.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Built when the test class is created, so every test saves into the same repository that the
     * dispatch activities read.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val repository = FileDataRepository.fromContext(context)
    private val wifi = SettingsPageCommand("android.settings.WIFI_SETTINGS")

    @Before
    fun setUp() {
        repository.command.save(wifi)
    }

    /**
     * Saves the trigger and an automation that runs the Wi-Fi settings command when it fires.
     */
    private fun bind(trigger: Trigger) {
        repository.trigger.save(trigger)
        repository.automation.save(Automation(name = "A", triggerId = trigger.id, commandIds = listOf(wifi.id)))
    }

    /**
     * An ACTION_TAG_DISCOVERED intent whose EXTRA_ID is TAG_ID.
     */
    private fun tagIntent() = Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, TAG_ID)

    @Test
    fun aScannedTagRunsItsAutomation() {
        bind(NfcTrigger("Door", UID))
        // Asks the package manager which activity handles the tag intent, which checks that
        // NfcDispatchActivity is declared for it.
        val handler = context.packageManager.resolveActivity(tagIntent(), 0)!!.activityInfo.name
        assertEquals(NfcDispatchActivity::class.java.name, handler)
        ActivityScenario.launch<NfcDispatchActivity>(tagIntent().setClassName(context, handler)).use {
            rule.onNodeWithText("Running automations…").assertExists()
        }
        // Read after the scenario is closed; the settings command must have been started.
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(context as android.app.Application).nextStartedActivity.action)
    }

    @Test
    fun anUnknownTagIsNamedThenOffersToCreateAnAutomation() {
        // No trigger is stored for this tag, so the activity offers to name it.
        ActivityScenario.launch<NfcDispatchActivity>(tagIntent().setClass(context, NfcDispatchActivity::class.java)).use {
            rule.onNodeWithText("This trigger is not registered").assertExists()
            rule.onNodeWithText("Name this tag").assertExists()
            // Saving keeps the default name "NFC " + UID and moves on to offer an automation.
            rule.onNodeWithText("Save").performClick()
            rule.onNodeWithText("No automation uses this trigger").assertExists()
            assertEquals("NFC $UID", (repository.trigger.load(NfcTrigger.idFromUid(UID)) as NfcTrigger).displayName)
            rule.onNodeWithText("Create automation").performClick()
            // The new automation's editor opens with the tag's trigger already in it.
            rule.onNodeWithText("NFC $UID").assertExists()
        }
    }

    @Test
    fun anOpenedShortcutRunsItsAutomationAndBadInputSaysSo() {
        val trigger = ShortcutTrigger("Lights")
        bind(trigger)
        val intent = Intent(context, ShortcutDispatchActivity::class.java).putExtra(TriggerDispatchActivity.EXTRA_TRIGGER_ID, trigger.id)
        ActivityScenario.launch<ShortcutDispatchActivity>(intent).use {
            rule.onNodeWithText("Running automations…").assertExists()
        }
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(context as android.app.Application).nextStartedActivity.action)
        // Without a trigger id extra the activity reports bad input.
        ActivityScenario.launch<ShortcutDispatchActivity>(Intent(context, ShortcutDispatchActivity::class.java)).use {
            rule.onNodeWithText("Bad input").assertExists()
        }
    }
}

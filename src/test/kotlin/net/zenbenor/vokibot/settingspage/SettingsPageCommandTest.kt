package net.zenbenor.vokibot.settingspage

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import net.zenbenor.vokibot.Automation
import net.zenbenor.vokibot.FileDataRepository
import net.zenbenor.vokibot.MainActivity
import net.zenbenor.vokibot.Trigger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsPageCommandTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) =
        rule.waitUntil(5000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** Picks the page of [action] in the editor's list. */
    private fun pick(action: String) {
        rule.waitUntil(5000) { rule.onAllNodes(hasScrollToKeyAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasScrollToKeyAction()).performScrollToKey(action)
        rule.onNode(hasText(action) and hasClickAction()).performClick()
    }

    private fun runFromMenu() {
        rule.onNodeWithContentDescription("Options").performClick()
        rule.onNodeWithText("Run").performClick()
    }

    @Test
    fun createRunAndReopenFromTheCommandList() {
        rule.onNodeWithContentDescription("Create automation").performClick()
        rule.onAllNodes(hasClickAction().and(hasText("Done").not()))[2].performClick()
        rule.onNodeWithContentDescription("Create command").performClick()
        rule.onNodeWithText("Settings page").performClick()
        pick("android.settings.WIFI_SETTINGS")
        waitFor("Wi-Fi")
        val saved = FileDataRepository.fromContext(rule.activity).loadAllCommands().single() as SettingsPageCommand
        assertEquals("android.settings.WIFI_SETTINGS", saved.action)

        runFromMenu()
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(rule.activity).nextStartedActivity.action)

        rule.onNodeWithContentDescription("Options").performClick()
        rule.onNodeWithText("Edit").performClick()
        pick("android.settings.BLUETOOTH_SETTINGS")
        waitFor("Bluetooth")
        runFromMenu()
        assertEquals("android.settings.BLUETOOTH_SETTINGS", shadowOf(rule.activity).nextStartedActivity.action)
        assertEquals(saved.id, FileDataRepository.fromContext(rule.activity).loadAllCommands().single().id)
    }
}

/** Automation.executeByTrigger, with a panel page as the command. */
@RunWith(RobolectricTestRunner::class)
class ExecuteByTriggerTest {
    @Test
    fun runsTheCommandsOfAutomationsBoundToTheTriggerOnly() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val repository = FileDataRepository.fromContext(context)
        val trigger = Trigger.fromJson("""{"type":"trigger_future"}""")
        val panel = SettingsPageCommand("android.settings.panel.action.WIFI")
        repository.trigger.save(trigger)
        repository.command.save(panel)
        repository.automation.save(Automation(name = "A", triggerId = trigger.id, commandIds = listOf(panel.id, "gone")))

        assertFalse(Automation.executeByTrigger(repository, "other", context))
        assertNull(shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity)
        assertTrue(Automation.executeByTrigger(repository, trigger.id, context))
        assertEquals("android.settings.panel.action.WIFI",
            shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity.action)
    }
}

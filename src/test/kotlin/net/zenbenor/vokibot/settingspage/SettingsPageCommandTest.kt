/*
 * Drives the real MainActivity UI under Robolectric to build an automation whose command opens an
 * Android settings page, then checks that it is saved, that it runs and that it can be edited.
 * `waitFor` and `pick` poll the semantics tree for up to 5000 ms, because nodes appear only after
 * recomposition. `pick` scrolls the keyed list to an action and clicks it. `runFromMenu` opens the
 * Options menu and taps Run. The single test needs its steps in order: create and save, run, edit,
 * then run again.
 */
package net.zenbenor.vokibot.settingspage

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import net.zenbenor.vokibot.FileDataRepository
import net.zenbenor.vokibot.MainActivity
import org.junit.Assert.assertEquals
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
        // The list is only present after navigating to the editor, so scrolling before this wait
        // would find no node to act on.
        rule.waitUntil(5000) { rule.onAllNodes(hasScrollToKeyAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasScrollToKeyAction()).performScrollToKey(action)
        // The row's text equals its scroll key, and requiring a click action picks that exact row.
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
        // `single()` fails if zero or several commands were stored, and the cast fails if the
        // stored command has another type.
        val saved = FileDataRepository.fromContext(rule.activity).loadAllCommands().single() as SettingsPageCommand
        assertEquals("android.settings.WIFI_SETTINGS", saved.action)

        runFromMenu()
        // `nextStartedActivity` takes the recorded intent off Robolectric's queue, so the check
        // after the second run sees only the Bluetooth intent.
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(rule.activity).nextStartedActivity.action)

        rule.onNodeWithContentDescription("Options").performClick()
        rule.onNodeWithText("Edit").performClick()
        pick("android.settings.BLUETOOTH_SETTINGS")
        waitFor("Bluetooth")
        runFromMenu()
        assertEquals("android.settings.BLUETOOTH_SETTINGS", shadowOf(rule.activity).nextStartedActivity.action)
        // An unchanged id and a single stored command show that editing replaced the command
        // rather than adding a second one.
        assertEquals(saved.id, FileDataRepository.fromContext(rule.activity).loadAllCommands().single().id)
    }
}

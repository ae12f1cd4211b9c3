/*
 * Opens the trigger and command type pickers from a fresh MainActivity and checks that each
 * expected type key has a list item with the expected label. Each picker is a lazy list that is
 * scrolled by item key. Back presses then walk out of the pickers again.
 */
package net.zenbenor.vokibot

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToKey
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every type is registered from the start: nothing here registers a type. */
@RunWith(RobolectricTestRunner::class)
class TypeRegistrationTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun assertListed(keys: List<String>, labels: List<String>) {
        // zip pairs keys and labels by position, so both lists must be in the same order.
        // Scrolling by key composes items that lie off-screen, which a plain text lookup would not
        // find.
        keys.zip(labels).forEach { (key, label) ->
            rule.onNode(hasScrollToKeyAction()).performScrollToKey(key)
            rule.onNodeWithText(label).assertExists()
        }
        // Closes the picker.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
    }

    @Test
    fun typePickersListEveryType() {
        rule.onNodeWithContentDescription("Create automation").performClick()
        rule.onNodeWithText("Select a trigger").performClick()
        rule.onNodeWithContentDescription("Create trigger").performClick()
        assertListed(
            listOf("trigger_nfc", "trigger_shortcut", "trigger_bluetooth_device", "trigger_time"),
            listOf("NFC tag", "Shortcut", "Bluetooth device", "Time"),
        )
        // A second back leaves the trigger list for the automation editor, whose Commands section
        // is checked next.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("Commands").assertExists()
        // The only button left that is not Done is the editor's add-command button; onNode would
        // fail on more than one match.
        rule.onNode(hasText("Done").not() and hasClickAction() and
            SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        rule.onNodeWithContentDescription("Create command").performClick()
        assertListed(
            listOf("command_launch_activity", "command_send_broadcast", "command_start_service", "command_access_provider",
                "command_settings_page", "command_bluetooth_connect", "command_change_setting"),
            listOf("Launch activity", "Send broadcast", "Start service", "Access provider", "Settings page", "Bluetooth connection", "Change setting"),
        )
    }
}

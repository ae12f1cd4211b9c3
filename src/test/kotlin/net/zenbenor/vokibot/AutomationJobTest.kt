package net.zenbenor.vokibot

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 2 and the lists of job 3, driven on the real MainActivity with entities of types it does not know. */
@RunWith(RobolectricTestRunner::class)
class AutomationJobTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val data get() = File(rule.activity.filesDir, "data")
    private val iconButtons = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
        .and(hasClickAction()).and(hasText("Done").not())

    private val repository get() = FileDataRepository.fromContext(rule.activity)

    /** Lists load in the background: waits until [text] shows. */
    private fun waitFor(text: String) =
        rule.waitUntil(5000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun openTriggerPickerAndChoose() {
        rule.onNodeWithText("Select a trigger").performClick()
        waitFor("Unknown trigger")
        rule.onNodeWithText("Unknown trigger").performClick()
    }

    @Test
    fun createEditDiscardAndDelete() {
        repository.trigger.save(Trigger.fromJson("""{"type":"trigger_future","id":"t"}"""))
        repository.command.save(Command.fromJson("""{"type":"command_alpha","id":"a"}"""))
        repository.command.save(Command.fromJson("""{"type":"command_beta","id":"b"}"""))

        rule.onNodeWithContentDescription("Create automation").performClick()
        openTriggerPickerAndChoose()
        rule.onNode(hasText("trigger_future") and hasClickAction()).assertExists()
        rule.onAllNodes(iconButtons).onFirst().performClick()
        waitFor("command_alpha")
        rule.onNode(hasText("command_alpha") and hasClickAction()).performClick()
        rule.onAllNodes(iconButtons).onFirst().performClick()
        waitFor("command_beta")
        rule.onNode(hasText("command_beta") and hasClickAction()).performClick()
        // the second button of the editor removes the first command
        rule.onAllNodes(iconButtons)[1].performClick()
        rule.onNode(hasText("command_alpha")).assertDoesNotExist()
        rule.onNode(hasSetTextAction()).performTextInput("Morning")
        rule.onNodeWithText("Done").performClick()

        waitFor("Morning")
        rule.onNodeWithText("Unknown trigger » Unknown command").assertExists()
        val saved = File(data, "automations").listFiles()!!.single().readText()
        assertEquals(listOf("unknown_command_beta_" + """{"type":"command_beta","id":"b"}""".hashCode()),
            Automation.fromJson(saved).commandIds)

        // edit, change the name, leave with back: the discard prompt
        rule.onNodeWithText("Morning").performClick()
        rule.onNode(hasSetTextAction()).performTextInput(" run")
        rule.waitForIdle()
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("Discard changes?").assertExists()
        rule.onNodeWithText("Discard").performClick()
        rule.onNodeWithText("Morning").assertExists()
        assertEquals(saved, File(data, "automations").listFiles()!!.single().readText())

        // delete with confirmation
        rule.onNodeWithContentDescription("Options").performClick()
        rule.onNodeWithText("Delete").performClick()
        rule.onNodeWithText("Delete automation").assertExists()
        rule.onAllNodesWithText("Delete").onFirst().performClick()
        waitFor("No automations yet")

        // a trigger is deleted from the trigger list the same way
        rule.onNodeWithContentDescription("Create automation").performClick()
        rule.onNodeWithText("Select a trigger").performClick()
        waitFor("Unknown trigger")
        rule.onAllNodesWithContentDescription("Options").onFirst().performClick()
        rule.onNodeWithText("Delete").performClick()
        rule.onAllNodesWithText("Delete").onFirst().performClick()
        waitFor("No triggers yet")
        assertEquals(0, File(data, "triggers").listFiles()!!.size)
    }
}

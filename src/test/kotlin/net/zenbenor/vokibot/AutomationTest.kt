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
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Automations and the trigger and command lists, driven on the real MainActivity with entities of types it does not know. */
@RunWith(RobolectricTestRunner::class)
class AutomationTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val data get() = File(rule.activity.filesDir, "data")
    /**
     * Matches clickable buttons other than Done; the tests pick them by position, so they depend
     * on the order of icon buttons in the editor.
     */
    private val iconButtons = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
        .and(hasClickAction()).and(hasText("Done").not())

    /**
     * A getter, so each use asks fromContext for the repository of the current activity.
     */
    private val repository get() = FileDataRepository.fromContext(rule.activity)

    /** Lists load in the background: waits until [text] shows. */
    private fun waitFor(text: String) =
        rule.waitUntil(5000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun openTriggerPickerAndChoose() {
        rule.onNodeWithText("Select a trigger").performClick()
        waitFor("Unknown trigger")
        rule.onNodeWithText("Unknown trigger").performClick()
    }

    private fun addCommand(type: String) {
        // The first such button is the editor's add-command button.
        rule.onAllNodes(iconButtons).onFirst().performClick()
        waitFor(type)
        // Requires a click action, so a label with the same text that cannot be clicked is not
        // chosen.
        rule.onNode(hasText(type) and hasClickAction()).performClick()
    }

    @Test
    fun createEditDiscardAndDelete() {
        repository.trigger.save(Trigger.fromJson("""{"type":"trigger_future","id":"t"}"""))
        repository.command.save(Command.fromJson("""{"type":"command_alpha","id":"a"}"""))
        repository.command.save(Command.fromJson("""{"type":"command_beta","id":"b"}"""))

        rule.onNodeWithContentDescription("Create automation").performClick()
        openTriggerPickerAndChoose()
        // The chosen unknown trigger now shows its raw type as a clickable entry in the editor.
        rule.onNode(hasText("trigger_future") and hasClickAction()).assertExists()
        addCommand("command_alpha")
        addCommand("command_beta")
        // the second button of the editor removes the first command
        rule.onAllNodes(iconButtons)[1].performClick()
        // The order so far is alpha, beta; removing alpha and adding it again leaves beta, alpha,
        // which the file check below expects.
        rule.onNode(hasText("command_alpha")).assertDoesNotExist()
        addCommand("command_alpha")
        rule.onNode(hasSetTextAction()).performTextInput("Morning")
        // leaving the field keeps the typed name
        rule.onNode(hasSetTextAction()).performImeAction()
        rule.onNodeWithText("Done").performClick()

        waitFor("Morning")
        // The list row joins the trigger title and the command titles.
        rule.onNodeWithText("Unknown trigger » Unknown command, Unknown command").assertExists()
        // Exactly one automation file must exist; single() fails otherwise.
        val saved = File(data, "automations").listFiles()!!.single().readText()
        assertEquals(listOf("command_beta", "command_alpha"),
            Automation.fromJson(saved).commandIds.map { repository.command.load(it)!!.type })

        // edit, change the name, leave with back: the discard prompt
        rule.onNodeWithText("Morning").performClick()
        rule.onNode(hasSetTextAction()).performTextInput(" run")
        // Lets the typed change settle, so the back press finds the editor changed.
        rule.waitForIdle()
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("Discard changes?").assertExists()
        rule.onNodeWithText("Discard").performClick()
        rule.onNodeWithText("Morning").assertExists()
        // Discarding leaves the stored file exactly as it was.
        assertEquals(saved, File(data, "automations").listFiles()!!.single().readText())

        // delete with confirmation
        rule.onNodeWithContentDescription("Options").performClick()
        rule.onNodeWithText("Delete").performClick()
        rule.onNodeWithText("Delete automation").assertExists()
        // The match is on exact text, so the dialog title "Delete automation" is not among the
        // nodes; the first "Delete" confirms.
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
        // The trigger's file is gone from the triggers directory.
        assertEquals(0, File(data, "triggers").listFiles()!!.size)
    }

    @Test
    fun removingACardAfterACommandThatNoLongerLoadsRemovesThatCard() {
        val trigger = Trigger.fromJson("""{"type":"trigger_future","id":"t"}""").also { repository.trigger.save(it) }
        val alpha = Command.fromJson("""{"type":"command_alpha","id":"a"}""").also { repository.command.save(it) }
        val beta = Command.fromJson("""{"type":"command_beta","id":"b"}""").also { repository.command.save(it) }
        // The first command id has no stored command behind it.
        rule.runOnUiThread { repository.automation.save(Automation("Ghosted", trigger.id, listOf("ghost", alpha.id, beta.id), "g")) }
        waitFor("Ghosted")
        rule.onNodeWithText("Ghosted").performClick()
        waitFor("command_beta")
        // the second card's button: the card of command_beta
        rule.onAllNodes(iconButtons)[2].performScrollTo().performClick()
        rule.onNodeWithText("command_beta").assertDoesNotExist()
        rule.onNodeWithText("Done").performClick()
        // Only beta's id leaves the list, so [ghost, a, b] becomes [ghost, a]: the card's position
        // was mapped to its id past the unloaded one.
        assertEquals(listOf("ghost", alpha.id), repository.automation.load("g")!!.commandIds)
    }
}

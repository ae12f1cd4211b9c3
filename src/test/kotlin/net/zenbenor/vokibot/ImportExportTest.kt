package net.zenbenor.vokibot

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 12 from the drawer of the real MainActivity; the system's file pickers answer with a file. */
@RunWith(RobolectricTestRunner::class)
class ImportExportTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val repository get() = FileDataRepository.fromContext(rule.activity)

    private fun chooseInDrawer(option: String, file: File) {
        rule.onRoot().performTouchInput { swipeRight() }
        rule.onNodeWithText(option).performClick()
        val request = shadowOf(rule.activity).nextStartedActivityForResult
        rule.runOnUiThread {
            shadowOf(rule.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        rule.waitForIdle()
    }

    @Test
    fun importAsksForWhatNeedsConfirmingThenImports() {
        repository.automation.save(Automation("Old", "t0", listOf("c0"), "a1"))
        val bundle = File.createTempFile("bundle", ".json").apply {
            writeText("""{"entities":[{"type":"automation","name":"New","triggerId":"t0","commandIds":["ghost"],"id":"a1"},""" +
                """{"type":"command_future","id":"c1"}]}""")
        }
        chooseInDrawer("Import", bundle)
        rule.onNodeWithText("Will overwrite: a1\nReferences not found: ghost, t0\nUnsupported types: command_future").assertExists()
        rule.onNode(hasText("Import") and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        rule.onNodeWithText("Imported 2 items").assertExists()
        assertEquals("New", repository.automation.load("a1")!!.name)
        assertEquals(listOf("command_future"), repository.loadAllCommands().map { it.type })
    }

    @Test
    fun aFileThatIsNoBundleFails() {
        chooseInDrawer("Import", File.createTempFile("bundle", ".json").apply { writeText("not json") })
        rule.waitUntil { rule.onAllNodes(hasText("Import failed", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun exportWritesTheWholeRepository() {
        repository.automation.save(Automation("A", "t1", listOf("c1"), "a1"))
        repository.command.save(Command.fromJson("""{"type":"command_future","id":"c1"}"""))
        val out = File.createTempFile("export", ".json")
        chooseInDrawer("Export", out)
        val bundle = ExportedBundle.fromJson(out.readText())
        assertEquals(setOf("a1", "unknown_command_future_" + """{"type":"command_future","id":"c1"}""".hashCode()), bundle.entityIds())
    }
}

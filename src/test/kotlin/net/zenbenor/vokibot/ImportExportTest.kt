/*
 * Runs import and export from MainActivity's drawer, with Robolectric's shadow activity answering
 * the document picker with a plain file URI. Import first shows a summary of what the bundle would
 * overwrite, which ids it references that the store lacks, and which types are unknown. It imports
 * only after the dialog is confirmed. Export writes every stored entity into one ExportedBundle
 * JSON file.
 */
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
import java.time.LocalDateTime
import net.zenbenor.vokibot.apps.SendBroadcastCommand
import net.zenbenor.vokibot.nfc.NfcTrigger
import net.zenbenor.vokibot.settingspage.SettingsPageCommand
import net.zenbenor.vokibot.time.Recurrence
import net.zenbenor.vokibot.time.TimeTrigger
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Export and import from the drawer of the real MainActivity; the system's file pickers answer with a file. */
@RunWith(RobolectricTestRunner::class)
class ImportExportTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val repository get() = FileDataRepository.fromContext(rule.activity)

    private fun chooseInDrawer(option: String, file: File) {
        rule.onRoot().performTouchInput { swipeRight() }
        rule.onNodeWithText(option).performClick()
        // This is the picker started by the drawer option; its intent is passed back, so the
        // result reaches the request that started it.
        val request = shadowOf(rule.activity).nextStartedActivityForResult
        rule.runOnUiThread {
            shadowOf(rule.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        // The file is handled after the result arrives, so the test waits for idle before
        // checking.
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
        // a1 is already stored, ghost and t0 are referenced but never stored, and command_future
        // has no registered type; c0 is not listed because nothing in the bundle points to it.
        rule.onNodeWithText("Will overwrite: a1\nReferences not found: ghost, t0\nUnsupported types: command_future").assertExists()
        // Limited to the dialog, because the drawer item also reads Import.
        rule.onNode(hasText("Import") and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        // Both entries count, including the command of unknown type.
        rule.onNodeWithText("Imported 2 items").assertExists()
        assertEquals("New", repository.automation.load("a1")!!.name)
        assertEquals(listOf("command_future"), repository.loadAllCommands().map { it.type })
    }

    @Test
    fun aFileThatIsNoBundleFails() {
        chooseInDrawer("Import", File.createTempFile("bundle", ".json").apply { writeText("not json") })
        // Matched as a substring, so any detail after the words does not matter.
        rule.waitUntil { rule.onAllNodes(hasText("Import failed", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun exportThenImportBringsBackTheSameEntities() {
        val page = SettingsPageCommand("android.settings.WIFI_SETTINGS")
        val ping = SendBroadcastCommand("Ping", "com.example", "com.example.Ping", "com.example.PING", null, emptyMap(), null)
        val door = NfcTrigger("Door", "0A:0B")
        val newYear = TimeTrigger(null, LocalDateTime.of(2030, 1, 1, 8, 0), "New year", Recurrence.None)
        val automations = listOf(Automation("A", door.id, listOf(page.id, ping.id), "a1"), Automation("B", newYear.id, listOf(ping.id), "a2"))
        listOf(page, ping).forEach(repository.command::save)
        listOf(door, newYear).forEach(repository.trigger::save)
        automations.forEach(repository.automation::save)
        val out = File.createTempFile("export", ".json")
        chooseInDrawer("Export", out)
        val exported = ExportedBundle.fromJson(out.readText()).entities.toSet()
        // Compared as sets, so export order is not checked.
        assertEquals(setOf(page, ping, door, newYear) + automations, exported)

        // Empties the store, so everything after this comes from the import alone.
        File(rule.activity.filesDir, "data").deleteRecursively()
        chooseInDrawer("Import", out)
        // The 6 are two commands, two triggers and two automations.
        rule.onNodeWithText("Imported 6 items").assertExists()
        assertEquals(exported, repository.exportBundle().entities.toSet())
    }
}

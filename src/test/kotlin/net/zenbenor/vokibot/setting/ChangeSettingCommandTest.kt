/*
 * Tests the change-setting command: its editor, the rules for turning stored setting text into
 * typed values and back, and which settings table each key is written to. ChangeSettingCommandTest
 * drives the Compose UI from the main screen, picks a setting by its list key and checks the
 * permission banner, which follows the WRITE_SETTINGS app op and is read again on resume. It also
 * checks the stored value and the value written into Settings once the command runs.
 * SettingRulesTest calls the ExtraType and SettingSpec conversions directly and runs commands for
 * keys in the global, secure and system namespaces and for a key not in the catalogue.
 */
package net.zenbenor.vokibot.setting

import android.app.AppOpsManager
import android.content.Context
import android.os.Process
import android.provider.Settings
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import net.zenbenor.vokibot.ExtraType
import net.zenbenor.vokibot.ExtraValue
import net.zenbenor.vokibot.FileDataRepository
import net.zenbenor.vokibot.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChangeSettingCommandTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val repository get() = FileDataRepository.fromContext(rule.activity)

    private fun waitFor(text: String) =
        rule.waitUntil(5000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** Picks the setting [name] in the list, where its namespace shows. */
    private fun openNewEditorAndPick(key: String, name: String, namespace: String) {
        rule.onNodeWithContentDescription("Create automation").performClick()
        rule.onAllNodes(hasClickAction().and(hasText("Done").not()))[2].performClick()
        rule.onNodeWithContentDescription("Create command").performClick()
        rule.onNode(hasScrollToKeyAction()).performScrollToKey(ChangeSettingCommand.typeKey)
        rule.onNodeWithText("Change setting").performClick()
        rule.onNodeWithText("Select…").performClick()
        rule.waitUntil(5000) { rule.onAllNodes(hasScrollToKeyAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasScrollToKeyAction()).performScrollToKey(key)
        rule.onNode(hasText(name) and hasText(namespace) and hasClickAction()).performClick()
        waitFor(name)
    }

    /**
     * Waits for "Auto-rotate", so it only fits the auto-rotate test that uses it.
     */
    private fun saveAndRun() {
        rule.onNodeWithText("Save").performClick()
        waitFor("Auto-rotate")
        rule.onNodeWithContentDescription("Options").performClick()
        rule.onNodeWithText("Run").performClick()
    }

    @Test
    fun autoRotateSwitchIsSavedAndWrittenToSystemSettings() {
        // WRITE_SETTINGS is an app op: the banner follows it, read again when the editor resumes
        val appOps = shadowOf(rule.activity.getSystemService(AppOpsManager::class.java))
        // MODE_ERRORED makes the editor show the permission banner.
        appOps.setMode("android:write_settings", Process.myUid(), rule.activity.packageName, AppOpsManager.MODE_ERRORED)
        openNewEditorAndPick("accelerometer_rotation", "Auto-rotate", "SYSTEM")
        rule.onNodeWithText("Changing system settings needs a permission").assertExists()
        appOps.setMode("android:write_settings", Process.myUid(), rule.activity.packageName, AppOpsManager.MODE_ALLOWED)
        // Moving back to STARTED and then to RESUMED makes the editor read the app op again, this
        // time as allowed.
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        rule.onNodeWithText("Changing system settings needs a permission").assertDoesNotExist()
        rule.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch)).performClick()
        saveAndRun()
        // The id is generated when the command is saved, so the expected command takes the stored
        // one's id and only key and value are compared; switching on stores "1".
        assertEquals(ChangeSettingCommand("accelerometer_rotation", "1").copy(id = repository.loadAllCommands().single().id),
            repository.loadAllCommands().single())
        // Running the command writes 1 into the system table.
        assertEquals(1, Settings.System.getInt(rule.activity.contentResolver, "accelerometer_rotation"))
    }

    @Test
    fun withoutPermissionTheBannerShowsAndOptionListStoresItsValue() {
        // No app op is set here, so the banner shows and "Try" stays disabled.
        openNewEditorAndPick("window_animation_scale", "Window animation scale", "GLOBAL")
        rule.onNodeWithText("Changing system settings needs a permission").assertExists()
        rule.onNodeWithText("Try").assertIsNotEnabled()
        // The current option shows as "Off" in the unmerged tree; tapping it brings up the
        // choices, and "2x" is stored as the text "2".
        rule.onNodeWithText("Off", useUnmergedTree = true).performClick()
        rule.onNodeWithText("2x").performScrollTo().performClick()
        rule.onNodeWithText("Save").performClick()
        assertEquals("2", (repository.loadAllCommands().single() as ChangeSettingCommand).value)
    }

    @Test
    fun storedTextThatDoesNotRoundTripOpensInRawModeWithTheNoticeOnce() {
        // "true" is not the stored form of a Boolean: storedTextConversions shows it read as false
        // and written back as "0", so the editor opens this command as a raw value.
        repository.command.save(ChangeSettingCommand("accelerometer_rotation", "true", "c"))
        // Two rounds: the raw-value notice must appear on the first edit only.
        repeat(2) { time ->
            rule.onNodeWithContentDescription("Create automation").performClick()
            rule.onAllNodes(hasClickAction().and(hasText("Done").not()))[2].performClick()
            waitFor("Auto-rotate")
            rule.onNodeWithContentDescription("Options").performClick()
            rule.onNodeWithText("Edit").performClick()
            rule.onNode(hasText("Value") and hasSetTextAction()).assertExists()
            if (time == 0) {
                rule.onNodeWithText("A raw value is written as it is. A wrong value may break the setting.").assertExists()
                rule.onNodeWithText("OK").performClick()
                // Typed text goes in before the current value, which gives "xtrue".
                rule.onNode(hasText("Value") and hasSetTextAction()).performTextInput("x")
                rule.onNodeWithText("Save").performClick()
                // back on the command list once it has reloaded
                waitFor("Auto-rotate")
                // Two back presses return to where "Create automation" is reachable again for the
                // next round.
                rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
                rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
            } else {
                rule.onNodeWithText("OK").assertDoesNotExist()
            }
        }
        assertEquals("xtrue", (repository.loadCommand("c") as ChangeSettingCommand).value)
    }
}

/** The stored-text rules and the table each setting is written to. */
@RunWith(RobolectricTestRunner::class)
class SettingRulesTest {
    @Test
    fun storedTextConversions() {
        // Only "1" is read as true.
        assertEquals(ExtraValue.Bool(true), ExtraType.Boolean.fromStoredSetting("1"))
        // "true" is read as false, so writing it back gives "0" and the text does not round-trip.
        assertEquals("0", ExtraType.Boolean.toStoredSetting(ExtraType.Boolean.fromStoredSetting("true")))
        val streams = SettingSpec.get("mute_streams_affected")!!.type
        // The test expects 38 to split into 2, 4 and 32, whose sum is 38, and to be joined back to
        // the same number.
        assertEquals(ExtraValue.TextList(listOf("2", "4", "32")), streams.fromStoredSetting("38"))
        assertEquals("38", streams.toStoredSetting(streams.fromStoredSetting("38")))
        val radios = SettingSpec.get("airplane_mode_radios")!!.type
        // Spaces after commas are dropped and the items are joined with a bare comma.
        assertEquals("cell,wifi", radios.toStoredSetting(radios.fromStoredSetting("cell, wifi")))
        val services = SettingSpec.get("enabled_accessibility_services")!!.type
        // This list is split on colons.
        assertEquals(ExtraValue.TextList(listOf("a/.A", "b/.B")), services.fromStoredSetting("a/.A:b/.B"))
        val brightness = SettingSpec.get("screen_brightness")!!.type
        assertEquals(ExtraValue.Number(128), brightness.fromStoredSetting("128"))
        // Text that is not a number falls back to the type's default value.
        assertEquals(brightness.defaultValue(), brightness.fromStoredSetting("bright"))
    }

    @Test
    fun eachNamespaceIsWrittenToItsTable() = runBlocking {
        val context: Context = ApplicationProvider.getApplicationContext()
        // adb_enabled is expected in the global table, accessibility_enabled in the secure table,
        // and a key not in the catalogue in the system table.
        ChangeSettingCommand.create("adb_enabled", "1", null).execute(context)
        ChangeSettingCommand.create("accessibility_enabled", "1", null).execute(context)
        ChangeSettingCommand.create("not_in_catalogue", "v", null).execute(context)
        assertEquals("1", Settings.Global.getString(context.contentResolver, "adb_enabled"))
        assertEquals("1", Settings.Secure.getString(context.contentResolver, "accessibility_enabled"))
        assertEquals("v", Settings.System.getString(context.contentResolver, "not_in_catalogue"))
    }
}

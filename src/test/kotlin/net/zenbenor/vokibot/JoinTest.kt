package net.zenbenor.vokibot

import android.app.AlarmManager
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Looper
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToKey
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDateTime
import net.zenbenor.vokibot.apps.SendBroadcastCommand
import net.zenbenor.vokibot.bluetooth.BluetoothDeviceTrigger
import net.zenbenor.vokibot.nfc.NfcDispatchActivity
import net.zenbenor.vokibot.nfc.NfcTrigger
import net.zenbenor.vokibot.settingspage.SettingsPageCommand
import net.zenbenor.vokibot.shortcut.ShortcutDispatchActivity
import net.zenbenor.vokibot.shortcut.ShortcutTrigger
import net.zenbenor.vokibot.time.Recurrence
import net.zenbenor.vokibot.time.TimeTrigger
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Every type is registered from the start: nothing here registers a type. */
@RunWith(RobolectricTestRunner::class)
class JoinTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun assertListed(keys: List<String>, labels: List<String>) {
        keys.zip(labels).forEach { (key, label) ->
            rule.onNode(hasScrollToKeyAction()).performScrollToKey(key)
            rule.onNodeWithText(label).assertExists()
        }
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
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("Commands").assertExists()
        rule.onNode(hasText("Done").not() and androidx.compose.ui.test.hasClickAction() and
            androidx.compose.ui.test.SemanticsMatcher.expectValue(androidx.compose.ui.semantics.SemanticsProperties.Role, androidx.compose.ui.semantics.Role.Button)).performClick()
        rule.onNodeWithContentDescription("Create command").performClick()
        assertListed(
            listOf("command_launch_activity", "command_send_broadcast", "command_start_service", "command_access_provider",
                "command_settings_page", "command_bluetooth_connect", "command_change_setting"),
            listOf("Launch activity", "Send broadcast", "Start service", "Access provider", "Settings page", "Bluetooth connection", "Change setting"),
        )
    }
}

/** Each kind of trigger, fired as Android fires it, runs a settings-page and an application command. */
@RunWith(RobolectricTestRunner::class)
class TriggersFireTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val app = shadowOf(context as android.app.Application)
    private val repository = FileDataRepository.fromContext(context)
    private val page = SettingsPageCommand("android.settings.WIFI_SETTINGS")
    private val ping = SendBroadcastCommand("Ping", "com.example", "com.example.Ping", "com.example.PING", null, emptyMap(), null)

    private fun bind(trigger: Trigger) {
        repository.trigger.save(trigger)
        repository.automation.save(Automation(name = trigger.id, triggerId = trigger.id, commandIds = listOf(page.id, ping.id)))
    }

    private fun assertBothRan() {
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("android.settings.WIFI_SETTINGS", app.nextStartedActivity.action)
        assertEquals(ComponentName("com.example", "com.example.Ping"), app.broadcastIntents.last { it.action == "com.example.PING" }.component)
        app.clearBroadcastIntents()
    }

    @Test
    fun everyTriggerKindRunsItsAutomation() {
        repository.command.save(page)
        repository.command.save(ping)

        val mac = "AA:BB:CC:DD:EE:02"
        bind(BluetoothDeviceTrigger("Car", mac))
        val device = context.getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice(mac)
        context.sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        assertBothRan()

        bind(NfcTrigger("Door", "0A:0B"))
        val tag = Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, byteArrayOf(0x0A, 0x0B))
        ActivityScenario.launch<NfcDispatchActivity>(tag.setClass(context, NfcDispatchActivity::class.java)).close()
        assertBothRan()

        val shortcut = ShortcutTrigger("Lights")
        bind(shortcut)
        val open = Intent(context, ShortcutDispatchActivity::class.java).putExtra(TriggerDispatchActivity.EXTRA_TRIGGER_ID, shortcut.id)
        ActivityScenario.launch<ShortcutDispatchActivity>(open).close()
        assertBothRan()

        val time = TimeTrigger(null, LocalDateTime.now().plusHours(1), "Morning", Recurrence.Daily)
        bind(time)
        time.schedule(context)
        shadowOf(context.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!.operation!!.send()
        assertBothRan()
    }

    @Test
    fun exportThenImportBringsBackTheSameEntities() {
        repository.command.save(page)
        repository.command.save(ping)
        bind(NfcTrigger("Door", "0A:0B"))
        bind(TimeTrigger(null, LocalDateTime.of(2030, 1, 1, 8, 0), "New year", Recurrence.None))
        val bundle = repository.exportBundle()
        val before = repository.entityIds().map { id -> bundle.entities.single { it.id == id } }.toSet()
        context.filesDir.resolve("data").deleteRecursively()

        val imported = ExportedBundle.fromJson(bundle.toJson())
        repository.importBundle(imported)
        assertEquals(before, imported.entities.toSet())
        assertEquals(before.map { it.type }.toSet(), setOf("command_settings_page", "command_send_broadcast", "trigger_nfc", "trigger_time", "automation"))
        assertEquals(before.map { it.id }.toSet(), repository.entityIds())
    }
}

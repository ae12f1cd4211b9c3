/*
 * Tests the Bluetooth trigger and the Bluetooth connection command through the Compose UI, and the
 * broadcast path that fires triggers. Each BluetoothEditorsTest turns on the shadow adapter and
 * bonds one device named "Headphones" with address MAC, then drives the editors and reads the
 * results back from FileDataRepository. RecordingProfile stands in for a profile proxy and logs
 * the connect and disconnect requests it gets, so the test can tell which profiles a run touched.
 * BluetoothTriggerReceiverTest stores a trigger, a command and an automation that joins them, then
 * sends ACL_CONNECTED broadcasts and checks which one starts the command's activity.
 */
package net.zenbenor.vokibot.bluetooth

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import net.zenbenor.vokibot.Automation
import net.zenbenor.vokibot.FileDataRepository
import net.zenbenor.vokibot.MainActivity
import net.zenbenor.vokibot.settingspage.SettingsPageCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Address of the bonded test device; the triggers and commands created here use it.
 */
private const val MAC = "AA:BB:CC:DD:EE:01"

/** A profile proxy that records what the command asks of it. */
class RecordingProfile : BluetoothProfile {
    val calls = mutableListOf<String>()
    fun connect(device: BluetoothDevice): Boolean = calls.add("connect ${device.address}")
    fun disconnect(device: BluetoothDevice): Boolean = calls.add("disconnect ${device.address}")
    override fun getConnectedDevices(): List<BluetoothDevice> = emptyList()
    override fun getDevicesMatchingConnectionStates(states: IntArray): List<BluetoothDevice> = emptyList()
    override fun getConnectionState(device: BluetoothDevice) = BluetoothProfile.STATE_DISCONNECTED
    override fun onServiceConnected(binder: android.os.IBinder) {}
    override fun onServiceDisconnected() {}
    override fun getAdapter(): android.bluetooth.BluetoothAdapter? = null
}

@RunWith(RobolectricTestRunner::class)
class BluetoothEditorsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val repository get() = FileDataRepository.fromContext(rule.activity)
    /**
     * Read through a getter, so it is always the adapter of the current activity.
     */
    private val adapter get() = rule.activity.getSystemService(BluetoothManager::class.java)!!.adapter

    private fun waitFor(text: String) =
        rule.waitUntil(5000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Finds an editable field by its label, which shows as its text.
     */
    private fun field(label: String) = rule.onNode(hasText(label) and hasSetTextAction())

    @Before
    fun setUp() {
        // The adapter has to be on and the device bonded before the editor is opened, or the
        // paired list stays empty.
        shadowOf(adapter).setEnabled(true)
        val headphones = adapter.getRemoteDevice(MAC)
        shadowOf(headphones).setName("Headphones")
        shadowOf(adapter).setBondedDevices(setOf(headphones))
    }

    private fun openTriggerEditor() {
        rule.onNodeWithContentDescription("Create automation").performClick()
        rule.onNodeWithText("Select a trigger").performClick()
        rule.onNodeWithContentDescription("Create trigger").performClick()
        rule.onNodeWithText("Bluetooth device").performClick()
    }

    @Test
    fun triggerIsTypedOrPickedSavedAndReopened() {
        openTriggerEditor()
        // Without BLUETOOTH_CONNECT the paired list is replaced by this notice and a grant button,
        // so only typed values can be used.
        rule.onNodeWithText("Permission needed to list paired devices").assertExists()
        rule.onNodeWithText("Grant permission").assertExists()
        rule.onNodeWithText("Save").assertIsNotEnabled()
        field("Name").performTextInput("Car")
        // Saving needs both a name and an address: a name on its own leaves Save disabled.
        rule.onNodeWithText("Save").assertIsNotEnabled()
        field("MAC address").performTextInput("11:22:33:44:55:66")
        rule.onNodeWithText("Save").assertIsEnabled().performClick()
        waitFor("Car")
        // The trigger's id is derived from the address by idFromMac, so it can be loaded without
        // going through the list.
        assertEquals("11:22:33:44:55:66", (repository.trigger.load(BluetoothDeviceTrigger.idFromMac("11:22:33:44:55:66")) as BluetoothDeviceTrigger).macAddress)

        rule.onNodeWithContentDescription("Options").performClick()
        rule.onNodeWithText("Edit").performClick()
        rule.onNode(hasText("Car") and hasSetTextAction()).assertExists()
        rule.onNode(hasText("11:22:33:44:55:66") and hasSetTextAction()).assertExists()
    }

    @Test
    fun withThePermissionAPairedDeviceFillsBothFields() {
        // Granting the permission before the editor opens lets it list the bonded device.
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        openTriggerEditor()
        // Tapping the paired entry copies the device name and the address into the two fields.
        rule.onNode(hasText(MAC) and hasClickAction()).performScrollTo().performClick()
        rule.onNode(hasText("Headphones") and hasSetTextAction()).assertExists()
        rule.onNode(hasText(MAC) and hasSetTextAction()).assertExists()
    }

    @Test
    fun disconnectWithSelectedRolesIsSavedReopenedAndRun() {
        val a2dp = RecordingProfile()
        val headset = RecordingProfile()
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp)
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset)
        rule.onNodeWithContentDescription("Create automation").performClick()
        rule.onAllNodes(hasClickAction().and(hasText("Done").not()))[2].performClick()
        rule.onNodeWithContentDescription("Create command").performClick()
        // The type list is lazy, so it is scrolled to the command's type key before its label can
        // be clicked.
        rule.onNode(hasScrollToKeyAction()).performScrollToKey(BluetoothConnectCommand.typeKey)
        rule.onNodeWithText("Bluetooth connection").performClick()
        field("Name").performTextInput("Headphones")
        field("MAC address").performTextInput(MAC)
        rule.onNodeWithText("Disconnect").performClick()
        // Selective mode starts with every role selected, so tapping A2DP takes it out of the set.
        rule.onNodeWithText("Disconnect selected profiles").performClick()
        rule.onNodeWithText("Media audio (A2DP)").performClick()
        rule.onNodeWithText("Save").performClick()
        waitFor("Disconnect Headphones")
        val saved = repository.loadAllCommands().single() as BluetoothConnectCommand
        // The stored set is every DisconnectableRole except A2DP.
        assertEquals(DisconnectableRole.entries.toSet() - DisconnectableRole.A2DP, saved.affectedRoles)

        rule.onNodeWithContentDescription("Options").performClick()
        rule.onNodeWithText("Run").performClick()
        // Idles the main looper so that work posted by the run, such as profile proxy callbacks,
        // finishes before the calls are checked.
        shadowOf(Looper.getMainLooper()).idle()
        // Only the headset proxy gets a disconnect and A2DP gets none, which shows the run follows
        // the saved roles.
        assertEquals(listOf("disconnect $MAC"), headset.calls)
        assertEquals(emptyList<String>(), a2dp.calls)

        rule.onNodeWithContentDescription("Options").performClick()
        rule.onNodeWithText("Edit").performClick()
        rule.onNode(hasText(MAC) and hasSetTextAction()).assertExists()
        // reopened in selective mode: the role chips show
        rule.onNodeWithText("Media audio (A2DP)").assertExists()
    }
}

/** ACL_CONNECTED of a device with a trigger runs its automations; another device runs nothing. */
@RunWith(RobolectricTestRunner::class)
class BluetoothTriggerReceiverTest {
    @Test
    fun aclConnectedOfTheTriggersDeviceRunsItsAutomation() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val repository = FileDataRepository.fromContext(context)
        // The trigger stores the address in lower case, while the broadcast carries the device
        // built from the upper-case MAC, so the match has to ignore case.
        val trigger = BluetoothDeviceTrigger("Car", MAC.lowercase())
        val command = SettingsPageCommand("android.settings.WIFI_SETTINGS")
        repository.trigger.save(trigger)
        repository.command.save(command)
        repository.automation.save(Automation(name = "A", triggerId = trigger.id, commandIds = listOf(command.id)))
        val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
        fun connect(mac: String) {
            // Sends ACL_CONNECTED for the device, then idles the main looper so the receiver runs
            // before anything is checked.
            context.sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice(mac)))
            shadowOf(Looper.getMainLooper()).idle()
        }
        val app = shadowOf(context as android.app.Application)
        // A device without a trigger must start nothing.
        connect("AA:BB:CC:DD:EE:99")
        assertNull(app.nextStartedActivity)
        connect(MAC)
        // nextStartedActivity hands back the intent of the settings command that the automation
        // runs.
        assertEquals("android.settings.WIFI_SETTINGS", app.nextStartedActivity.action)
    }
}

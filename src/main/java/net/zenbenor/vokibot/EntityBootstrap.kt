package net.zenbenor.vokibot

import net.zenbenor.vokibot.apps.AccessProviderCommand
import net.zenbenor.vokibot.apps.LaunchActivityCommand
import net.zenbenor.vokibot.apps.SendBroadcastCommand
import net.zenbenor.vokibot.apps.StartServiceCommand
import net.zenbenor.vokibot.bluetooth.BluetoothConnectCommand
import net.zenbenor.vokibot.bluetooth.BluetoothDeviceTrigger
import net.zenbenor.vokibot.nfc.NfcTrigger
import net.zenbenor.vokibot.setting.ChangeSettingCommand
import net.zenbenor.vokibot.settingspage.SettingsPageCommand
import net.zenbenor.vokibot.shortcut.ShortcutTrigger
import net.zenbenor.vokibot.time.TimeTrigger

/**
 * Registers all entity types via their companion objects.
 */
object EntityBootstrap {
    private var touched = false

    /**
     * An object's init runs once, on first access, so each type registers exactly once per
     * process.
     */
    init {
        // Touch the companion objects so their “register()” methods get called.
        Automation.register()
        NfcTrigger.register()
        ShortcutTrigger.register()
        BluetoothDeviceTrigger.register()
        TimeTrigger.register()
        LaunchActivityCommand.register()
        SendBroadcastCommand.register()
        StartServiceCommand.register()
        AccessProviderCommand.register()
        SettingsPageCommand.register()
        BluetoothConnectCommand.register()
        ChangeSettingCommand.register()
    }

    /**
     * Just refer to this call
     * to guarantee the static initializer has been run.
     */
    fun ensure() {
        // Any access to the object runs init; this assignment only gives the call a body.
        touched = true
    }
}

/*
 * Turns a Context plus a selector into a no-argument action, so UI code can hand over a click
 * handler that carries the context with it. Selectors 0 to 4 run the ADB permissions guide's
 * actions, 5 opens Bluetooth settings, and any other value runs the NFC configuration action.
 */
package net.zenbenor.vokibot;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import net.zenbenor.vokibot.bluetooth.BluetoothComposablesKt;
import net.zenbenor.vokibot.nfc.NfcTriggerEditor;

public final class ContextActionThunk implements Function0 {
    // Chooses which action invoke() runs.
    public final int selector;
    public final Context context;

    public ContextActionThunk(Context context, int selector) {
        this.selector = selector;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The Context is passed unchanged to every target, and whatever the target returns becomes
        // invoke()'s result.
        switch (this.selector) {
            case 0:
                return AdbPermissionsGuideActivityKt.openDeveloperOptions(this.context);
            case 1:
                return AdbPermissionsGuideActivityKt.openAppSettings(this.context);
            case 2:
                return AdbPermissionsGuideActivityKt.copyGrantCommand(this.context);
            case 3:
                return AdbPermissionsGuideActivityKt.shareGrantCommand(this.context);
            case 4:
                return AdbPermissionsGuideActivityKt.checkPermissions(this.context);
            case 5:
                return BluetoothComposablesKt.openBluetoothSettings(this.context);
            default:
                return NfcTriggerEditor.configureNfc(this.context);
        }
    }
}

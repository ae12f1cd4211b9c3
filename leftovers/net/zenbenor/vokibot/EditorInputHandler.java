/*
 * Routes a changed input value from an editor field to the matching update function, as a
 * Function1 handed to a text field or selector. Every target receives the same captured
 * DiscardableState and MutableState, followed by the new value. Selectors 0 to 2 go to the
 * automation editor, 3 to 5 to the application command editor, 6 to 8 to the Bluetooth connect
 * editor, 9 and 10 to the Bluetooth device trigger editor, 11 and 12 to the NFC trigger editor,
 * and any other value to the change-setting editor.
 */
package net.zenbenor.vokibot;

import androidx.compose.runtime.MutableState;

import java.util.Set;

import kotlin.jvm.functions.Function1;

import net.zenbenor.vokibot.apps.ApplicationCommandEditor;
import net.zenbenor.vokibot.bluetooth.BluetoothConnectCommandEditorKt;
import net.zenbenor.vokibot.bluetooth.BluetoothDeviceTriggerEditorKt;
import net.zenbenor.vokibot.common.DiscardableState;
import net.zenbenor.vokibot.nfc.NfcTriggerEditor;
import net.zenbenor.vokibot.setting.ChangeSettingCommandEditorKt;

public final class EditorInputHandler implements Function1 {
    // Chooses which editor callback invoke() forwards to.
    public final int selector;
    public final DiscardableState discardableState;
    public final MutableState state;

    /**
     * The selector is not range-checked: values past 12, or negative ones, all land on the
     * change-setting raw-value handler.
     */
    public EditorInputHandler(DiscardableState discardableState, MutableState mutableState, int selector) {
        this.selector = selector;
        this.discardableState = discardableState;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Every branch casts the new value to String except selector 8, which takes a Set, so
        // passing a String there or a Set elsewhere throws ClassCastException.
        switch (this.selector) {
            case 0:
                return AutomationEditor.onCommandSelected(this.discardableState, this.state, (String) obj);
            case 1:
                return AutomationEditor.onTriggerSelected(this.discardableState, this.state, (String) obj);
            case 2:
                return AutomationEditor.onNameChanged(this.discardableState, this.state, (String) obj);
            case 3:
                return ApplicationCommandEditor.onActionChanged(this.discardableState, this.state, (String) obj);
            case 4:
                return ApplicationCommandEditor.onIntentDataChanged(this.discardableState, this.state, (String) obj);
            case 5:
                return ApplicationCommandEditor.onMimeTypeChanged(this.discardableState, this.state, (String) obj);
            case 6:
                return BluetoothConnectCommandEditorKt.onNameChanged(this.discardableState, this.state, (String) obj);
            case 7:
                return BluetoothConnectCommandEditorKt.onMacChanged(this.discardableState, this.state, (String) obj);
            case 8:
                return BluetoothConnectCommandEditorKt.onRolesChanged(this.discardableState, this.state, (Set) obj);
            case 9:
                return BluetoothDeviceTriggerEditorKt.onNameChanged(this.discardableState, this.state, (String) obj);
            case 10:
                return BluetoothDeviceTriggerEditorKt.onMacChanged(this.discardableState, this.state, (String) obj);
            case 11:
                return NfcTriggerEditor.onDisplayNameChanged(this.discardableState, this.state, (String) obj);
            case 12:
                return NfcTriggerEditor.onUidChanged(this.discardableState, this.state, (String) obj);
            default:
                return ChangeSettingCommandEditorKt.onRawValueChanged(this.discardableState, this.state, (String) obj);
        }
    }
}

/*
 * Serves thirty no-argument factories from one Function0 class, chosen by an integer selector.
 * Selectors 0 to 13, 24 and 25 return serializers for extra types, extra values, triggers,
 * Bluetooth commands and related types. Selectors 14 to 23, 26 and 27 call the state factories of
 * the Bluetooth editors, the profile selector and the discardable-state helpers. Selector 28 and
 * the default call the doNothing functions of the free-string-set field and the warning banner.
 * The instance holds only the selector.
 */
package net.zenbenor.vokibot;

import kotlin.jvm.functions.Function0;

import net.zenbenor.vokibot.bluetooth.BluetoothConnectCommand;
import net.zenbenor.vokibot.bluetooth.BluetoothConnectCommandEditorKt;
import net.zenbenor.vokibot.bluetooth.BluetoothDeviceTriggerEditorKt;
import net.zenbenor.vokibot.bluetooth.BluetoothProfileSelectorKt;
import net.zenbenor.vokibot.bluetooth.ConnectionAction;
import net.zenbenor.vokibot.bluetooth.DisconnectableRole;
import net.zenbenor.vokibot.common.DiscardableStateKt;
import net.zenbenor.vokibot.common.FreeStringSetFieldKt;
import net.zenbenor.vokibot.common.WarningBannerKt;

public final class ProviderThunk implements Function0 {
    // Chooses which provider invoke() calls.
    public final int selector;

    /**
     * Callers keep the selector they pass, and any value outside 0 to 28 reaches
     * WarningBannerKt.doNothing().
     */
    public ProviderThunk(int selector) {
        this.selector = selector;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The numbering is positional: inserting a case in the middle renumbers every later
        // factory and sends existing callers to the wrong one.
        switch (this.selector) {
            case 0:
                return ExtraType.Flags.createSerializer();
            case 1:
                return ExtraType.String.createSerializer();
            case 2:
                return ExtraType.StringArray.createSerializer();
            case 3:
                return ExtraType.Uri.createSerializer();
            case 4:
                return ExtraType.UriList.createSerializer();
            case 5:
                return ExtraValue.createSerializer();
            case 6:
                return ExtraValue.StringArrayValue.createSerializer();
            case 7:
                return ExtraValue.UriListValue.createSerializer();
            case 8:
                return NotYetImplementedEditor.createSerializer();
            case 9:
                return Trigger.createSerializer();
            case 10:
                return TriggerList.createSerializer();
            case 11:
                return TriggerTypePicker.createSerializer();
            case 12:
                return BluetoothConnectCommand.createSerializer();
            // Selector 13 differs from 12: it asks BluetoothConnectCommand for the serializer of
            // its roles set rather than of the command itself.
            case 13:
                return BluetoothConnectCommand.createRolesSetSerializer();
            // Selectors 14 to 18 and 19 to 22 mirror each other across the connect-command and
            // device-trigger editors, but the trigger editor has no action state.
            case 14:
                return BluetoothConnectCommandEditorKt.createNameState();
            case 15:
                return BluetoothConnectCommandEditorKt.createMacState();
            case 16:
                return BluetoothConnectCommandEditorKt.createActionState();
            case 17:
                return BluetoothConnectCommandEditorKt.createSavingState();
            case 18:
                return BluetoothConnectCommandEditorKt.createHasLoadedState();
            case 19:
                return BluetoothDeviceTriggerEditorKt.createNameState();
            case 20:
                return BluetoothDeviceTriggerEditorKt.createMacState();
            case 21:
                return BluetoothDeviceTriggerEditorKt.createSavingState();
            case 22:
                return BluetoothDeviceTriggerEditorKt.createHasLoadedState();
            case 23:
                return BluetoothProfileSelectorKt.createModeState();
            case 24:
                return ConnectionAction.createSerializer();
            case 25:
                return DisconnectableRole.createSerializer();
            case 26:
                return DiscardableStateKt.createShowDialogState();
            case 27:
                return DiscardableStateKt.createPendingActionState();
            case 28:
                return FreeStringSetFieldKt.doNothing();
            default:
                return WarningBannerKt.doNothing();
        }
    }
}

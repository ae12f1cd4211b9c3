/*
 * One Function0 class serves as the initial-value or factory supplier for seventeen call sites
 * across the NFC trigger editor, the change-setting command editor, the setting list and spec, the
 * shortcut trigger editor and a saved-state helper. Apart from kind, an instance holds no state,
 * so instances with equal kind behave the same. The kind must match the call site that expects the
 * returned type.
 */
package net.zenbenor.vokibot.nfc;

import androidx.savedstate.compose.LocalSavedStateRegistryOwnerKt;

import kotlin.jvm.functions.Function0;

import net.zenbenor.vokibot.setting.ChangeSettingCommandEditorKt;
import net.zenbenor.vokibot.setting.SettingList;
import net.zenbenor.vokibot.setting.SettingSpec;
import net.zenbenor.vokibot.shortcut.ShortcutTriggerEditor;

public final class NfcEditorDefaultsSupplier implements Function0 {
    public final int kind;

    /**
     * The kind is not range-checked: values 0 to 15 select a named factory, and every other value,
     * including negatives, falls to the default branch.
     */
    public NfcEditorDefaultsSupplier(int i) {
        this.kind = i;
    }

    @Override
    // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return NfcTriggerEditor.createEmptyStringState();
            case 1:
                return NfcTriggerEditor.createScanningState();
            case 2:
                return NfcTriggerEditor.createDisplayNameState();
            case 3:
                return NfcTriggerEditor.createUidState();
            case 4:
                return NfcTriggerEditor.createAvailableState();
            case 5:
                return NfcTriggerEditor.createReadyState();
            case 6:
                return NfcTriggerEditor.createLoadingState();
            case 7:
                return ChangeSettingCommandEditorKt.createEditingState();
            case 8:
                return ChangeSettingCommandEditorKt.emptyAction();
            case 9:
                return ChangeSettingCommandEditorKt.createBooleanState();
            case 10:
                return ChangeSettingCommandEditorKt.createNullableStringState();
            case 11:
                return ChangeSettingCommandEditorKt.createExpandedState();
            case 12:
                return ChangeSettingCommandEditorKt.createEmptyStringState();
            case 13:
                return SettingList.createSerializer();
            case 14:
                return SettingSpec.specsByKey();
            case 15:
                return ShortcutTriggerEditor.createNameState();
            default:
                return LocalSavedStateRegistryOwnerKt.a();
        }
    }
}

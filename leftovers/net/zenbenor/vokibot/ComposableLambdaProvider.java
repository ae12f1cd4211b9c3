/*
 * Supplies thirty different two-argument lambdas through one Function2 class, picking the target
 * by an integer selector fixed at construction. All but one branch cast the arguments to a
 * Composer and an Integer and call a static content function that draws a piece of UI, such as an
 * icon or label. Selector 22 instead saves a DiscardableState through a SaverScope. No state
 * beyond the selector is held, so one instance can be reused and each call depends only on its
 * arguments.
 */
package net.zenbenor.vokibot;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

import net.zenbenor.vokibot.bluetooth.ComposableSingletons$BluetoothComposablesKt;
import net.zenbenor.vokibot.common.ComposableSingletons$FreeStringSetFieldKt;
import net.zenbenor.vokibot.common.ComposableSingletons$ItemMenuKt;
import net.zenbenor.vokibot.common.ComposableSingletons$MagicTextFieldKt;
import net.zenbenor.vokibot.common.ComposableSingletons$MimeFieldKt;
import net.zenbenor.vokibot.common.ComposableSingletons$UriFieldKt;
import net.zenbenor.vokibot.common.DiscardableState;
import net.zenbenor.vokibot.nfc.ComposableSingletons$NfcTriggerEditorKt;
import net.zenbenor.vokibot.setting.ComposableSingletons$ChangeSettingCommandEditorKt;
import net.zenbenor.vokibot.settingspage.ComposableSingletons$SettingsPageCommandEditorKt;

public final class ComposableLambdaProvider implements Function2 {
    // Chooses which lambda invoke() forwards to.
    public final int selector;

    /**
     * The selector is not range-checked: any value outside 0 to 28, negatives included, reaches
     * the default branch and draws the settings-page label.
     */
    public ComposableLambdaProvider(int selector) {
        this.selector = selector;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Arguments are cast per branch, so passing arguments of the wrong type for the chosen
        // selector throws ClassCastException at the cast.
        switch (this.selector) {
            // Selectors 0 to 2 come from the main activity. The numbering is positional, so
            // inserting or reordering a case shifts the meaning of every selector that callers
            // already pass.
            case 0:
                return ComposableSingletons$MainActivityKt.invokeDrawer((Composer) obj, (Integer) obj2);
            case 1:
                return ComposableSingletons$MainActivityKt.invokeStackNavigator((Composer) obj, (Integer) obj2);
            case 2:
                return ComposableSingletons$MainActivityKt.invokeAppScaffold((Composer) obj, (Integer) obj2);
            case 3:
                // Selectors 3 to 6 belong to the Bluetooth screens and 7 to 21 to the shared form
                // widgets, grouped by the widget that owns them.
                return ComposableSingletons$BluetoothComposablesKt.deviceIconContent((Composer) obj, (Integer) obj2);
            case 4:
                return ComposableSingletons$BluetoothComposablesKt.refreshButtonContent((Composer) obj, (Integer) obj2);
            case 5:
                return ComposableSingletons$BluetoothComposablesKt.settingsButtonContent((Composer) obj, (Integer) obj2);
            case 6:
                return ComposableSingletons$BluetoothComposablesKt.emptyListContent((Composer) obj, (Integer) obj2);
            case 7:
                return ComposableSingletons$FreeStringSetFieldKt.addIconContent((Composer) obj, (Integer) obj2);
            case 8:
                return ComposableSingletons$FreeStringSetFieldKt.removeIconContent((Composer) obj, (Integer) obj2);
            case 9:
                return ComposableSingletons$ItemMenuKt.menuIconContent((Composer) obj, (Integer) obj2);
            case 10:
                return ComposableSingletons$ItemMenuKt.editTextContent((Composer) obj, (Integer) obj2);
            case 11:
                return ComposableSingletons$ItemMenuKt.editIconContent((Composer) obj, (Integer) obj2);
            case 12:
                return ComposableSingletons$ItemMenuKt.duplicateTextContent((Composer) obj, (Integer) obj2);
            case 13:
                return ComposableSingletons$ItemMenuKt.duplicateIconContent((Composer) obj, (Integer) obj2);
            case 14:
                return ComposableSingletons$ItemMenuKt.deleteTextContent((Composer) obj, (Integer) obj2);
            case 15:
                return ComposableSingletons$ItemMenuKt.deleteIconContent((Composer) obj, (Integer) obj2);
            case 16:
                return ComposableSingletons$MagicTextFieldKt.menuIconContent((Composer) obj, (Integer) obj2);
            case 17:
                return ComposableSingletons$MagicTextFieldKt.clearIconContent((Composer) obj, (Integer) obj2);
            case 18:
                return ComposableSingletons$MimeFieldKt.labelContent((Composer) obj, (Integer) obj2);
            case 19:
                return ComposableSingletons$MimeFieldKt.pickerIconContent((Composer) obj, (Integer) obj2);
            case 20:
                return ComposableSingletons$UriFieldKt.labelContent((Composer) obj, (Integer) obj2);
            case 21:
                return ComposableSingletons$UriFieldKt.pickerIconContent((Composer) obj, (Integer) obj2);
            // Its first argument must be a SaverScope and its second a DiscardableState, not a
            // Composer and Integer as every other branch expects.
            case 22:
                return DiscardableState.saveDiscardableState((SaverScope) obj, (DiscardableState) obj2);
            // Selectors 23 to 26 serve the NFC trigger editor, 27 and 28 the change-setting
            // editor, and the default the settings-page editor.
            case 23:
                return ComposableSingletons$NfcTriggerEditorKt.displayNameLabelContent((Composer) obj, (Integer) obj2);
            case 24:
                return ComposableSingletons$NfcTriggerEditorKt.uidLabelContent((Composer) obj, (Integer) obj2);
            case 25:
                return ComposableSingletons$NfcTriggerEditorKt.scanButtonContent((Composer) obj, (Integer) obj2);
            case 26:
                return ComposableSingletons$NfcTriggerEditorKt.nfcIconContent((Composer) obj, (Integer) obj2);
            case 27:
                return ComposableSingletons$ChangeSettingCommandEditorKt.settingLabelContent((Composer) obj, (Integer) obj2);
            case 28:
                return ComposableSingletons$ChangeSettingCommandEditorKt.valueLabelContent((Composer) obj, (Integer) obj2);
            default:
                return ComposableSingletons$SettingsPageCommandEditorKt.pageLabelContent((Composer) obj, (Integer) obj2);
        }
    }
}

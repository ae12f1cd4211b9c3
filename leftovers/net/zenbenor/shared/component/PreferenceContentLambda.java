/*
 * Routes a single captured String to one of sixteen text-rendering functions spread across the
 * preference components, the editor activity, the ADB guide, the extra-type labels and the
 * Bluetooth profile selector, so that one class can fill any slot that takes only a Composer and a
 * changed flag. The variant fixed at construction is the sole selector, and the text and the
 * unboxed int are passed on unchanged.
 */
package net.zenbenor.shared.component;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import net.zenbenor.shared.component.preferences.LinkPreferenceKt;
import net.zenbenor.shared.component.preferences.ListPreferenceKt;
import net.zenbenor.shared.component.preferences.SwitchPreferenceKt;
import net.zenbenor.vokibot.AdbPermissionsGuideActivityKt;
import net.zenbenor.vokibot.AutomationEditorActivity;
import net.zenbenor.vokibot.ExtraType;
import net.zenbenor.vokibot.bluetooth.BluetoothProfileSelectorKt;

public final class PreferenceContentLambda implements Function2 {
    public final int variant;
    public final String text;

    public PreferenceContentLambda(String text, int variant) {
        this.variant = variant;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        Composer composer = (Composer) composerArg;
        // Because of unboxing, a null or non-Integer second argument fails before any branch runs.
        int intValue = ((Integer) changedArg).intValue();
        // Cases 0 to 14 each map to one renderer, and anything else, such as 15 or -1, renders a
        // Bluetooth segment label, so a mistyped variant shows the wrong text rather than raising
        // an error.
        switch (variant) {
            case 0:
                return OneTimeNoticeKt.renderText(this.text, composer, intValue);
            case 1:
                return LinkPreferenceKt.invokeTitleContent(this.text, composer, intValue);
            case 2:
                return LinkPreferenceKt.invokeSummaryContent(this.text, composer, intValue);
            case 3:
                return ListPreferenceKt.renderHeadline(this.text, composer, intValue);
            case 4:
                return ListPreferenceKt.renderSummary(this.text, composer, intValue);
            case 5:
                return ListPreferenceKt.renderOverline(this.text, composer, intValue);
            case 6:
                return SwitchPreferenceKt.TitleText(this.text, composer, intValue);
            case 7:
                return SwitchPreferenceKt.SummaryText(this.text, composer, intValue);
            case 8:
                return AdbPermissionsGuideActivityKt.renderText(this.text, composer, intValue);
            case 9:
                return AutomationEditorActivity.renderAppScaffold(this.text, composer, intValue);
            case 10:
                return AutomationEditorActivity.renderNavigator(this.text, composer, intValue);
            case 11:
                // Cases 11 to 14 call renderLabel on four distinct ExtraType members with the same
                // text and flags.
                return ExtraType.Int.renderLabel(this.text, composer, intValue);
            case 12:
                return ExtraType.String.renderLabel(this.text, composer, intValue);
            case 13:
                return ExtraType.StringArray.renderLabel(this.text, composer, intValue);
            case 14:
                return ExtraType.UriList.renderLabel(this.text, composer, intValue);
            default:
                return BluetoothProfileSelectorKt.segmentLabel(this.text, composer, intValue);
        }
    }
}

/*
 * Carries one String into content slots that receive a layout scope, forwarding the scope, a
 * Composer and an unboxed int to one of five renderers chosen by variant.
 */
package net.zenbenor.shared.component;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import net.zenbenor.vokibot.AdbPermissionsGuideActivityKt;
import net.zenbenor.vokibot.AutomationEditorActivity;
import net.zenbenor.vokibot.setting.ChangeSettingCommandEditorKt;

public final class ScopedContentLambda implements Function3 {
    public final int variant;
    public final String text;

    public ScopedContentLambda(String text, int variant) {
        this.variant = variant;
        this.text = text;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        int intValue = ((Integer) changed).intValue();
        // The scope cast depends on the branch: variants 0 and 1 need a RowScope, while 2, 3 and
        // any other value need a ColumnScope, so pairing a row variant with a column scope throws
        // ClassCastException. For example, variant 4 with a ColumnScope reaches
        // renderSelectButtonContent.
        switch (this.variant) {
            case 0:
                return OneTimeNoticeKt.renderRowContent(this.text, (RowScope) scope, (Composer) composer, intValue);
            case 1:
                return AdbPermissionsGuideActivityKt.renderRowContent(this.text, (RowScope) scope, (Composer) composer, intValue);
            case 2:
                return AdbPermissionsGuideActivityKt.renderColumnContent(this.text, (ColumnScope) scope, (Composer) composer, intValue);
            case 3:
                return AutomationEditorActivity.renderScaffoldContent(this.text, (ColumnScope) scope, (Composer) composer, intValue);
            default:
                return ChangeSettingCommandEditorKt.renderSelectButtonContent(this.text, (ColumnScope) scope, (Composer) composer, intValue);
        }
    }
}

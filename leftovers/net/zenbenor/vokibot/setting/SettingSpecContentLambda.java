/*
 * Function2 composable body bound to one SettingSpec. invoke casts its arguments to a Composer and
 * an int, then draws help text, title, description or namespace label for that spec, depending on
 * kind.
 */
package net.zenbenor.vokibot.setting;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class SettingSpecContentLambda implements Function2 {
    public final SettingSpec spec;
    public final int kind;

    public SettingSpecContentLambda(SettingSpec settingSpec, int i) {
        this.kind = i;
        this.spec = settingSpec;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        if (i == 0) {
            return ChangeSettingCommandEditorKt.renderRawHelpText(this.spec, composer, intValue);
        }
        if (i == 1) {
            return SettingListKt.settingTitle(this.spec, composer, intValue);
        }
        if (i == 2) {
            return SettingListKt.describeSetting(this.spec, composer, intValue);
        }
        // Kinds other than 0, 1 and 2, including negatives, all render the namespace label.
        return SettingListKt.namespaceLabel(this.spec, composer, intValue);
    }
}

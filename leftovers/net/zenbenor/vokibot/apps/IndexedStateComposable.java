/*
 * Captures one MutableState. When invoked with a Composer and an Integer, it passes all three to
 * one of five composable functions picked by the selector. Selectors 0 to 3 target AppListKt,
 * ExtrasEditorKt and IntentActionSelectorKt, and any other value goes to
 * ChangeSettingCommandEditorKt.b.
 */
package net.zenbenor.vokibot.apps;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

import net.zenbenor.vokibot.setting.ChangeSettingCommandEditorKt;

public final /* synthetic */ class IndexedStateComposable implements Function2 {
    public final /* synthetic */ MutableState $urlState;
    public final /* synthetic */ int selector;

    /**
     * The caller's MutableState instance is stored here and handed to whichever function runs.
     */
    public /* synthetic */ IndexedStateComposable(MutableState mutableState, int i) {
        this.selector = i;
        this.$urlState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The captured state and the unboxed Integer are prepared before the switch, so each
        // branch passes the same arguments and only the target differs.
        MutableState mutableState = this.$urlState;
        int i = this.selector;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return AppListKt.l(mutableState, composer, intValue);
            case 1:
                return ExtrasEditorKt.d(mutableState, composer, intValue);
            case 2:
                return ExtrasEditorKt.o(mutableState, composer, intValue);
            case 3:
                return IntentActionSelectorKt.j(mutableState, composer, intValue);
            default:
                return ChangeSettingCommandEditorKt.b(mutableState, composer, intValue);
        }
    }
}

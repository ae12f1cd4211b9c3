/*
 * Packs an option list, a change callback and a dropdown MutableState into a Function3 that takes
 * a ColumnScope, a Composer and an Integer. The selector chooses whether IntentActionSelectorKt.k
 * or EnumFieldKt.a runs with these values. Both targets receive the captured values first and the
 * invocation arguments after, in the same order.
 */
package net.zenbenor.vokibot.apps;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import net.zenbenor.vokibot.common.EnumFieldKt;

public final /* synthetic */ class ListFieldComposable implements Function3 {
    public final /* synthetic */ MutableState $dropdownState;
    public final /* synthetic */ Function1 $onChange;
    public final /* synthetic */ List $options;
    public final /* synthetic */ int selector;

    /**
     * The captures are stored in the same order that invoke passes them on.
     */
    public /* synthetic */ ListFieldComposable(List list, Function1 function1, MutableState mutableState, int i) {
        this.selector = i;
        this.$options = list;
        this.$onChange = function1;
        this.$dropdownState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        List list = this.$options;
        Function1 function1 = this.$onChange;
        MutableState mutableState = this.$dropdownState;
        int i = this.selector;
        ColumnScope columnScope = (ColumnScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        // Only selector 0 calls IntentActionSelectorKt.k; every other value uses EnumFieldKt.a.
        switch (i) {
            case 0:
                return IntentActionSelectorKt.k(list, function1, mutableState, columnScope, composer, intValue);
            default:
                return EnumFieldKt.a(list, function1, mutableState, columnScope, composer, intValue);
        }
    }
}

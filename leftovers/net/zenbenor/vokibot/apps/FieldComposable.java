/*
 * Wraps a call that takes a list, a label, a Function1 and an int flag into a Function2 of
 * Composer and Integer. The constructor used sets the selector: the first forwards to
 * IntentActionSelectorKt.d and the second to FreeStringSetFieldKt.c. Both targets receive the same
 * four captured values in the same order.
 */
package net.zenbenor.vokibot.apps;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.zenbenor.vokibot.common.FreeStringSetFieldKt;

public final /* synthetic */ class FieldComposable implements Function2 {
    public final /* synthetic */ int $flags;
    public final /* synthetic */ String $label;
    public final /* synthetic */ List $options;
    public final /* synthetic */ Function1 $onChange;
    public final /* synthetic */ int selector;

    /**
     * Selector 0. In this parameter list the label comes before the callback.
     */
    public /* synthetic */ FieldComposable(List list, String str, Function1 function1, int i) {
        this.selector = 0;
        this.$options = list;
        this.$label = str;
        this.$onChange = function1;
        this.$flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.selector) {
            case 0:
                return IntentActionSelectorKt.d(this.$options, this.$label, this.$onChange, this.$flags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return FreeStringSetFieldKt.c(this.$options, this.$label, this.$onChange, this.$flags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * Selector 1. Here the callback comes before the label, and that order is what gives this
     * constructor a signature distinct from the first.
     */
    public /* synthetic */ FieldComposable(List list, Function1 function1, String str, int i) {
        this.selector = 1;
        this.$options = list;
        this.$onChange = function1;
        this.$label = str;
        this.$flags = i;
    }
}

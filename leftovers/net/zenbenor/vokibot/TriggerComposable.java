/*
 * Draws part of a trigger row as a Function2 of Composer and Integer, capturing the trigger and a
 * context. Selector 0 draws the trigger's icon and any other value its title text.
 */
package net.zenbenor.vokibot;

import android.content.Context;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class TriggerComposable implements Function2 {
    public final Context context;
    public final Trigger trigger;
    // Chooses which trigger composable invoke() draws.
    public final int selector;

    public TriggerComposable(Trigger trigger, Context context, int selector) {
        this.selector = selector;
        this.trigger = trigger;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int selector = this.selector;
        Composer composer = (Composer) obj;
        // Unboxing the Integer here throws NullPointerException if the caller passes null, before
        // either branch runs.
        int intValue = (Integer) obj2;
        switch (selector) {
            case 0:
                return TriggerListKt.TriggerIcon(this.trigger, this.context, composer, intValue);
            default:
                return TriggerListKt.TriggerTitleText(this.trigger, this.context, composer, intValue);
        }
    }
}

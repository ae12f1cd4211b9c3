/*
 * Re-runs one of two list composables with the arguments captured on an earlier call, as the
 * Function2 of Composer and Integer that recomposition invokes. Selector 0 recomposes the command
 * list and any other value the trigger list, passing the navigator, modifier and both $changed
 * values through unchanged.
 */
package net.zenbenor.vokibot;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import net.zenbenor.shared.component.StackNavigatorState;

public final class ListComposable implements Function2 {
    public final int $changed;
    public final int $changed1;
    public final Modifier $modifier;
    public final StackNavigatorState navigator;
    // Chooses which list invoke() recomposes.
    public final int selector;

    public ListComposable(StackNavigatorState stackNavigatorState, Modifier modifier, int i2, int i3, int selector) {
        this.selector = selector;
        this.navigator = stackNavigatorState;
        this.$modifier = modifier;
        this.$changed = i2;
        this.$changed1 = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The Composer and Integer come from the caller on each invocation, while the other four
        // arguments stay as captured at construction.
        switch (this.selector) {
            case 0:
                return CommandListKt.recomposeCommandList(this.navigator, this.$modifier, this.$changed, this.$changed1, (Composer) obj, (Integer) obj2);
            default:
                return TriggerListKt.recomposeTriggerList(this.navigator, this.$modifier, this.$changed, this.$changed1, (Composer) obj, (Integer) obj2);
        }
    }
}

/*
 * Wraps a Transition with a selector so that one Function1 can serve as either of two
 * DisposableEffectScope callbacks.
 */
package androidx.compose.animation.core;

import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;

public final class p_2 implements Function1 {
    public final int kind;
    public final Transition transition;

    public p_2(Transition transition, int kind) {
        this.kind = kind;
        this.transition = transition;
    }

    @Override
    public final Object invoke(Object scope) {
        switch (this.kind) {
            case 0:
                return TransitionKt.e(this.transition, (DisposableEffectScope) scope);
            // Any kind other than 0 takes this branch, including negative values.
            default:
                return TransitionKt.g(this.transition, (DisposableEffectScope) scope);
        }
    }
}

/*
 * Holds up to five values plus an int and a selector, then on invoke routes them, with the
 * Composer and the unboxed flags, to one of four composable targets. Each constructor fixes which
 * fields are filled, and two of them also fix which kind is used.
 */
package androidx.compose.animation.core;

import androidx.compose.material3.ListItemKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import net.zenbenor.vokibot.common.NotAutomatedYetKt;

public final class q implements Function2 {
    public final int changed;
    public final Object first;
    public final Object fourth;
    public final int kind;
    public final Object second;
    public final Object third;
    public final Object fifth;

    /**
     * Fixes kind to 2 and stores each argument in the field named after it, so case 2 of invoke
     * passes them on in this same parameter order: lambda, third, fourth, second, fifth.
     */
    public q(ComposableLambdaImpl lambda, Object third, Object fourth, Object second, Object fifth, int changed) {
        this.kind = 2;
        this.first = lambda;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
        this.fifth = fifth;
        this.changed = changed;
    }

    /**
     * General form used for kinds 0 and 1, where the caller chooses kind; any value other than 0,
     * 1 or 2 is routed to the default branch.
     */
    public q(Object first, Object second, Object third, Object fourth, Object fifth, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.changed = changed;
    }

    /**
     * Fixes kind to 3; the default branch later casts these values back, so first, second, third
     * and fifth must stay Strings and fourth a Function0.
     */
    public q(int changed, String first, String second, String third, Function0 fourth, String fifth) {
        this.kind = 3;
        this.changed = changed;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke(Object composer, Object updateFlags) {
        switch (this.kind) {
            case 0:
                return TransitionKt.a((Transition) this.first, (Transition.TransitionAnimationState) this.second, this.third, this.fourth, (FiniteAnimationSpec) this.fifth, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 1:
                return ListItemKt.b((Function2) this.first, (Function2) this.second, (Function2) this.third, (Function2) this.fourth, (Function2) this.fifth, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 2:
                return ComposableLambdaImpl.n((ComposableLambdaImpl) this.first, this.third, this.fourth, this.second, this.fifth, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            default:
                // This target takes changed first rather than after the stored values.
                return NotAutomatedYetKt.notAutomatedContent(this.changed, (String) this.first, (String) this.second, (String) this.third, (Function0) this.fourth, (String) this.fifth, (Composer) composer, ((Integer) updateFlags).intValue());
        }
    }
}

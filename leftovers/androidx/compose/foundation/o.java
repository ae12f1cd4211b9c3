/*
 * Holds a BasicTooltipState and a CoroutineScope and, when invoked with no arguments, passes both
 * to BasicTooltipKt.i or BasicTooltipKt.b.
 */
package androidx.compose.foundation;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class o implements Function0 {
    public final int a;
    public final BasicTooltipState c;
    public final CoroutineScope b;

    public o(BasicTooltipState basicTooltipState, CoroutineScope coroutineScope) {
        this.a = 0;
        this.c = basicTooltipState;
        this.b = coroutineScope;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return BasicTooltipKt.i(this.c, this.b);
            default:
                return BasicTooltipKt.b(this.c, this.b);
        }
    }

    /**
     * Takes the same two values as the other constructor but in swapped order. The parameter order
     * alone selects kind 1, and so the b call.
     */
    public o(CoroutineScope coroutineScope, BasicTooltipState basicTooltipState) {
        this.a = 1;
        this.b = coroutineScope;
        this.c = basicTooltipState;
    }
}

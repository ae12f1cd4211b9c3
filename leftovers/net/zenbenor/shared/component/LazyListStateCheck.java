/*
 * Wraps a LazyListState as a no-argument Function0 that reports, as a boxed Boolean, whether the
 * list can scroll in the direction fixed by variant at construction.
 */
package net.zenbenor.shared.component;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

public final class LazyListStateCheck implements Function0 {
    public final int variant;
    public final LazyListState listState;

    public LazyListStateCheck(LazyListState lazyListState, int variant) {
        this.variant = variant;
        this.listState = lazyListState;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        LazyListState lazyListState = this.listState;
        // 0 asks canScrollBackward, and every other value asks canScrollForward.
        switch (variant) {
            case 0:
                return Boolean.valueOf(LazyColumnKt.canScrollBackward(lazyListState));
            default:
                return Boolean.valueOf(LazyColumnKt.canScrollForward(lazyListState));
        }
    }
}

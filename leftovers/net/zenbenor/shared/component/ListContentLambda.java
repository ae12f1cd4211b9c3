/*
 * Forwards a four-argument call to one of two builders using two untyped captured values whose
 * expected types depend on variant: a Function3 and a String for a sticky header, or a
 * FileDataRepository and an Automation for a delete menu.
 */
package net.zenbenor.shared.component;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import net.zenbenor.vokibot.Automation;
import net.zenbenor.vokibot.AutomationList;
import net.zenbenor.vokibot.FileDataRepository;

public final class ListContentLambda implements Function4 {
    public final int variant;
    public final Object firstCaptured;
    public final Object secondCaptured;

    public ListContentLambda(Object firstCaptured, Object secondCaptured, int variant) {
        this.variant = variant;
        this.firstCaptured = firstCaptured;
        this.secondCaptured = secondCaptured;
    }

    @Override
    public final Object invoke(Object first, Object second, Object composer, Object changed) {
        // Casts happen only inside the chosen branch, so wrongly typed captures fail with
        // ClassCastException when invoked, not when constructed. The ints are cast but not
        // unboxed.
        switch (this.variant) {
            case 0:
                return AsyncListKt.buildStickyHeader((Function3) this.firstCaptured, (String) this.secondCaptured, (LazyItemScope) first, (Integer) second, (Composer) composer, (Integer) changed);
            default:
                return AutomationList.buildDeleteMenu((FileDataRepository) this.firstCaptured, (Automation) this.secondCaptured, (Function0) first, (Function2) second, (Composer) composer, (Integer) changed);
        }
    }
}

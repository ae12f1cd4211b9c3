/*
 * Captures the settings for one of three modifier builders and replays it when invoked with a
 * receiver Modifier, a Composer and an Integer. The kind in a picks ClickableKt.c, ToggleableKt.a
 * or TextFieldScrollKt.b. The boolean b is passed to every branch, while e, c and d are untyped
 * and cast differently in each branch.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.selection.ToggleableKt;
import androidx.compose.foundation.text.TextFieldScrollKt;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.state.ToggleableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class y implements Function3 {
    public final int a;
    public final Object e;
    public final boolean b;
    public final Object c;
    public final Object d;

    /**
     * The kind comes last. The first object goes to e and the remaining two go to c and d.
     */
    public y(Object first, boolean enabled, Object second, Object third, int kind) {
        this.a = kind;
        this.e = first;
        this.b = enabled;
        this.c = second;
        this.d = third;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The first argument is the receiver Modifier and the second is the Composer. The third,
        // an Integer, is unboxed before the switch and passed last.
        Modifier $this$composed = (Modifier) obj;
        int intValue = ((Integer) obj3).intValue();
        switch (this.a) {
            case 0:
                // Branch 0 passes the flag before e, while the other branches pass e first.
                return ClickableKt.c(this.b, (String) this.e, (Role) this.c, (Function0) this.d, $this$composed, (Composer) obj2, intValue);
            case 1:
                return ToggleableKt.a((ToggleableState) this.e, this.b, (Role) this.c, (Function0) this.d, $this$composed, (Composer) obj2, intValue);
            default:
                return TextFieldScrollKt.b((TextFieldScrollerPosition) this.e, this.b, (OverscrollEffect) this.c, (MutableInteractionSource) this.d, $this$composed, (Composer) obj2, intValue);
        }
    }

    /**
     * Fixes kind 0. The label goes to e, so branch 0 reads it as a String, and the role and
     * callback go to c and d.
     */
    public y(boolean enabled, String label, Role role, Function0 onClick) {
        this.a = 0;
        this.b = enabled;
        this.e = label;
        this.c = role;
        this.d = onClick;
    }
}

/*
 * Captures the arguments of one of two composable calls so they can be replayed later as a
 * two-argument function of a Composer and an Integer. The constructor that is used fixes the kind
 * in a. invoke then casts the generic slots d, e, f and g back to the types that constructor
 * stored. It calls BasicTooltipKt.f or UriFieldKt.recomposeUriField with the captured values,
 * followed by the Composer and the unboxed Integer.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.window.PopupPositionProvider;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import net.zenbenor.vokibot.common.UriFieldKt;

public final class l implements Function2 {
    public final int a;
    /**
     * Slots d through g hold different types for each kind. Each read in invoke must therefore
     * follow the same mapping as the constructor that filled them, or the cast fails.
     */
    public final Object d;
    public final Object e;
    public final Object f;
    public final boolean b;
    public final Function2 c;
    public final Object g;

    /**
     * Fixes kind 0. It stores the tooltip state, position provider and scope in d, e and f, and
     * the second content lambda in g.
     */
    public l(BasicTooltipState basicTooltipState, PopupPositionProvider popupPositionProvider, CoroutineScope coroutineScope, boolean flag, Function2 content, Function2 extraContent) {
        this.a = 0;
        this.d = basicTooltipState;
        this.e = popupPositionProvider;
        this.f = coroutineScope;
        this.b = flag;
        this.c = content;
        this.g = extraContent;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.a) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return BasicTooltipKt.f((BasicTooltipState) this.d, (PopupPositionProvider) this.e, (CoroutineScope) this.f, this.b, this.c, (Function2) this.g, composer, intValue);
            default:
                // Reached for every kind except 0, which here means kind 1. The two callbacks are
                // read from d and e, the text from f and the state from g.
                Function1 firstCallback = (Function1) this.d;
                Function1 secondCallback = (Function1) this.e;
                String text = (String) this.f;
                return UriFieldKt.recomposeUriField(this.b, this.c, firstCallback, secondCallback, text, (MutableState) this.g, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * Fixes kind 1. The flag and content go into the same b and c slots that kind 0 uses, so only
     * the Object slots differ between the two kinds.
     */
    public l(boolean flag, Function2 content, Function1 firstCallback, Function1 secondCallback, String text, MutableState mutableState) {
        this.a = 1;
        this.b = flag;
        this.c = content;
        this.d = firstCallback;
        this.e = secondCallback;
        this.f = text;
        this.g = mutableState;
    }
}

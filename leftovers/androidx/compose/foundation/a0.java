/*
 * Wraps a CombinedClickableNode as a one-argument callback that casts its argument to Offset and
 * passes node and offset to one of three static helpers, chosen by the kind stored at
 * construction.
 */
package androidx.compose.foundation;

import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function1;

public final class a0 implements Function1 {
    public final int a;
    public final CombinedClickableNode b;

    public a0(CombinedClickableNode combinedClickableNode, int i) {
        this.a = i;
        this.b = combinedClickableNode;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Offset offset = (Offset) obj;
        // Kind 0 goes to b and kind 1 to c. Every other value goes to a.
        switch (this.a) {
            case 0:
                return CombinedClickableNode$createPointerInputNodeIfNeeded$1.b(this.b, offset);
            case 1:
                return CombinedClickableNode$createPointerInputNodeIfNeeded$1.c(this.b, offset);
            default:
                return CombinedClickableNode$createPointerInputNodeIfNeeded$1.a(this.b, offset);
        }
    }
}

/*
 * Function0 callback acting on one captured target: with a MutableState it runs the
 * show-discard-dialog or discard-cancel handler, and with a ShortcutDispatchActivity it finishes
 * the dispatch.
 */
package net.zenbenor.vokibot.shortcut;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ShortcutStateSupplier implements Function0 {
    public final int kind;
    public final Object target;

    /**
     * target must match kind: a MutableState for 0 and 1, a ShortcutDispatchActivity for anything
     * else.
     */
    public ShortcutStateSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ShortcutTriggerEditor$Screen$2$1.showDiscardDialog((MutableState) this.target);
            case 1:
                return ShortcutTriggerEditor.onDiscardCancel((MutableState) this.target);
            default:
                return ShortcutDispatchActivity.finishDispatch((ShortcutDispatchActivity) this.target);
        }
    }
}

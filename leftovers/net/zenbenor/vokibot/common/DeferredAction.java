/*
 * Wraps a no-argument call as a Kotlin Function0. It captures two values and, when invoke runs,
 * casts them to the types each target needs and passes them to one of four static functions chosen
 * by kind.
 */
package net.zenbenor.vokibot.common;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeferredAction implements Function0 {
    public final Object first;
    public final Object second;
    public final int kind;

    /**
     * This constructor fixes kind at 2 and stores its first argument in second and its second in
     * first. Case 2 swaps them back, so runAndDismiss receives function0 then function02.
     */
    public DeferredAction(Function0 function0, Function0 function02) {
        this.kind = 2;
        this.second = function0;
        this.first = function02;
    }

    public DeferredAction(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TriggerDispatcherKt$TriggerDispatcher$1$1.runAction((Context) this.first, (Function0) this.second);
            case 1:
                return ItemMenuKt.dismissMenu((MutableState) this.first, (MutableState) this.second);
            case 2:
                return ItemMenuKt.runAndDismiss((Function0) this.second, (Function0) this.first);
            default:
                // Any kind other than 0, 1 or 2 lands here, so second must hold a String and first
                // a Function1.
                return TriggerDispatcherKt.dispatchTrigger((String) this.second, (Function1) this.first);
        }
    }
}

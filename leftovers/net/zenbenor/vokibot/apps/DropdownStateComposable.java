/*
 * Adapts two ExtrasEditorKt composable content functions to the three-argument Function3 shape and
 * captures two MutableState values. The selector given at construction decides whether invoke
 * treats its first argument as a ColumnScope for w or as an ExposedDropdownMenuBoxScope for q. The
 * Composer and Integer arguments are cast and passed through unchanged.
 */
package net.zenbenor.vokibot.apps;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function3;

public final /* synthetic */ class DropdownStateComposable implements Function3 {
    public final /* synthetic */ MutableState $dropdownState;
    public final /* synthetic */ MutableState $keyState;
    public final /* synthetic */ int selector;

    public /* synthetic */ DropdownStateComposable(MutableState mutableState, MutableState mutableState2, int i) {
        this.selector = i;
        this.$dropdownState = mutableState;
        this.$keyState = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.selector) {
            case 0:
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                // The Integer is unboxed before the call, so a null third argument would throw
                // NullPointerException.
                int intValue = ((Integer) obj3).intValue();
                return ExtrasEditorKt.w(this.$dropdownState, this.$keyState, columnScope, composer, intValue);
            // Every selector other than 0 lands here, and obj must then be an
            // ExposedDropdownMenuBoxScope or the cast throws ClassCastException.
            default:
                ExposedDropdownMenuBoxScope exposedDropdownMenuBoxScope = (ExposedDropdownMenuBoxScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                return ExtrasEditorKt.q(this.$dropdownState, this.$keyState, exposedDropdownMenuBoxScope, composer2, intValue2);
        }
    }
}

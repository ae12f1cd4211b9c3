/*
 * Adapts captured chooser arguments to the two-argument Function2 form: it takes a Composer and a
 * boxed int, then forwards both, with the stored title, items, callbacks and selection, to one of
 * two ChooserDialogKt render functions chosen by variant.
 */
package net.zenbenor.shared.component;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChooserDialogLambda implements Function2 {
    public final int variant;
    public final String title;
    public final List items;
    public final Function1 onItemSelected;
    public final String selectedItem;
    public final Function0 onDismiss;

    public ChooserDialogLambda(String title, List items, Function1 onItemSelected, String selectedItem, Function0 onDismiss, int variant) {
        this.variant = variant;
        this.title = title;
        this.items = items;
        this.onItemSelected = onItemSelected;
        this.selectedItem = selectedItem;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Unboxing here means a null or non-Integer second argument fails before either render
        // call runs.
        int intValue = ((Integer) changedArg).intValue();
        // Variant 0 goes to renderChooserDialog, and any other value, such as 1 or -3, falls to
        // renderChooserOptions.
        switch (this.variant) {
            case 0:
                return ChooserDialogKt.renderChooserDialog(this.title, this.items, this.onItemSelected, this.selectedItem, this.onDismiss, composer, intValue);
            default:
                return ChooserDialogKt.renderChooserOptions(this.title, this.items, this.onItemSelected, this.selectedItem, this.onDismiss, composer, intValue);
        }
    }
}

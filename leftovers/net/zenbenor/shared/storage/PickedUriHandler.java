/*
 * Wraps one of two Uri-picked callbacks as a Function1 that receives a picked Uri. The captured
 * context and onPicked function are handed to the chosen handler along with the Uri; selector 0
 * goes to the open-file picker handler and every other value to the intent-data editor handler.
 */
package net.zenbenor.shared.storage;

import android.content.Context;
import android.net.Uri;

import kotlin.jvm.functions.Function1;

import net.zenbenor.vokibot.apps.IntentDataEditorKt;

public final class PickedUriHandler implements Function1 {
    // Chooses which callback invoke() forwards to.
    public final int selector;
    public final Context context;
    public final Function1 onPicked;

    public PickedUriHandler(Context context, Function1 function1, int selector) {
        this.selector = selector;
        this.context = context;
        this.onPicked = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Both branches cast the argument to Uri, so a non-Uri argument throws ClassCastException.
        switch (this.selector) {
            case 0:
                return OpenFilePickerKt$rememberOpenFilePicker$1$1.onUriPicked(this.context, this.onPicked, (Uri) obj);
            default:
                return IntentDataEditorKt.onDataUriPicked(this.context, this.onPicked, (Uri) obj);
        }
    }
}

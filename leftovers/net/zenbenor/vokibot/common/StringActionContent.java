/*
 * Renders a dialog button as a Compose slot from a captured action and label. Kind 0 is the
 * confirm dialog's confirm button, kind 1 its dismiss button, and any other kind the input
 * dialog's dismiss button.
 */
package net.zenbenor.vokibot.common;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StringActionContent implements Function2 {
	public final Function0 action;
	public final String text;
	public final int kind;

	/**
	 * Parameters come as kind, text, action, while every target receives action before text.
	 */
	public StringActionContent(int i, String str, Function0 function0) {
		this.kind = i;
		this.action = function0;
		this.text = str;
	}

	@Override // kotlin.jvm.functions.Function2
	public final Object invoke(Object obj, Object obj2) {
		switch (this.kind) {
			case 0:
				Composer composer = (Composer) obj;
				int intValue = ((Integer) obj2).intValue();
				return ConfirmDialogKt.confirmButton(this.action, this.text, composer, intValue);
			case 1:
				Composer composer2 = (Composer) obj;
				int intValue2 = ((Integer) obj2).intValue();
				return ConfirmDialogKt.dismissButton(this.action, this.text, composer2, intValue2);
			default:
				Composer composer3 = (Composer) obj;
				int intValue3 = ((Integer) obj2).intValue();
				return InputDialogKt.dismissButton(this.action, this.text, composer3, intValue3);
		}
	}
}

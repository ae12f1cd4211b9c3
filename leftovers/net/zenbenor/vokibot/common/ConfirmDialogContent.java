/*
 * Captures every argument of a confirm dialog call so that a Composer can run the dialog again,
 * through updateConfirmDialog for kind 0 or recomposeConfirmDialog otherwise. Both paths pass the
 * seven dialog values and the stored changed int in the same order, followed by the Composer and
 * the int received at invoke time.
 */
package net.zenbenor.vokibot.common;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConfirmDialogContent implements Function2 {
	public final boolean visible;
	public final String title;
	public final String message;
	public final String confirmLabel;
	public final String dismissLabel;
	public final Function0 onConfirm;
	public final Function0 onDismiss;
	/**
	 * Set once at construction, unlike the second invoke argument, which arrives fresh on each
	 * call; both ints are passed on, stored one first.
	 */
	public final int changed;
	public final int kind;

	/**
	 * The int i sets changed and i2 sets kind. Swapping them at a call site still compiles, but it
	 * passes the wrong value or routes to the wrong handler.
	 */
	public ConfirmDialogContent(boolean z, String str, String str2, String str3, String str4, Function0 function0, Function0 function02, int i, int i2) {
		this.kind = i2;
		this.visible = z;
		this.title = str;
		this.message = str2;
		this.confirmLabel = str3;
		this.dismissLabel = str4;
		this.onConfirm = function0;
		this.onDismiss = function02;
		this.changed = i;
	}

	@Override // kotlin.jvm.functions.Function2
	public final Object invoke(Object obj, Object obj2) {
		switch (this.kind) {
			case 0:
				Composer composer = (Composer) obj;
				int intValue = ((Integer) obj2).intValue();
				return ConfirmDialogKt.updateConfirmDialog(this.visible, this.title, this.message, this.confirmLabel, this.dismissLabel, this.onConfirm, this.onDismiss, this.changed, composer, intValue);
			default:
				Composer composer2 = (Composer) obj;
				int intValue2 = ((Integer) obj2).intValue();
				return ConfirmDialogKt.recomposeConfirmDialog(this.visible, this.title, this.message, this.confirmLabel, this.dismissLabel, this.onConfirm, this.onDismiss, this.changed, composer2, intValue2);
		}
	}
}

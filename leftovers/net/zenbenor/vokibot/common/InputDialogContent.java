/*
 * Stores the full argument set of an input dialog call, nine dialog values plus two ints, so the
 * dialog can be called again from a Composer. On invoke it casts the Composer, unboxes the int
 * argument and calls reinvokeInputDialog for kind 0 or reinvokeInputDialogWithFlags for any other
 * kind, with the same arguments in both cases.
 */
package net.zenbenor.vokibot.common;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class InputDialogContent implements Function2 {
	public final boolean visible;
	public final String title;
	public final String label;
	public final String placeholder;
	public final String initialValue;
	public final String confirmLabel;
	public final String dismissLabel;
	/**
	 * onConfirm takes one argument, while onDismiss takes none.
	 */
	public final Function1 onConfirm;
	public final Function0 onDismiss;
	/**
	 * changed and defaults are both fixed at construction. They are passed in that order after
	 * onDismiss and ahead of the Composer and the per-call int.
	 */
	public final int changed;
	public final int defaults;
	public final int kind;

	/**
	 * The last three int parameters are changed, defaults and kind, in that order. For example,
	 * ending a call with 6, 0, 1 stores changed 6 and defaults 0 and routes to the WithFlags
	 * variant.
	 */
	public InputDialogContent(boolean z, String str, String str2, String str3, String str4, String str5, String str6, Function1 function1, Function0 function0, int i, int i2, int i3) {
		this.kind = i3;
		this.visible = z;
		this.title = str;
		this.label = str2;
		this.placeholder = str3;
		this.initialValue = str4;
		this.confirmLabel = str5;
		this.dismissLabel = str6;
		this.onConfirm = function1;
		this.onDismiss = function0;
		this.changed = i;
		this.defaults = i2;
	}

	@Override // kotlin.jvm.functions.Function2
	public final Object invoke(Object obj, Object obj2) {
		switch (this.kind) {
			case 0:
				Composer composer = (Composer) obj;
				int intValue = ((Integer) obj2).intValue();
				return InputDialogKt.reinvokeInputDialog(this.visible, this.title, this.label, this.placeholder, this.initialValue, this.confirmLabel, this.dismissLabel, this.onConfirm, this.onDismiss, this.changed, this.defaults, composer, intValue);
			default:
				Composer composer2 = (Composer) obj;
				int intValue2 = ((Integer) obj2).intValue();
				return InputDialogKt.reinvokeInputDialogWithFlags(this.visible, this.title, this.label, this.placeholder, this.initialValue, this.confirmLabel, this.dismissLabel, this.onConfirm, this.onDismiss, this.changed, this.defaults, composer2, intValue2);
		}
	}
}

/*
 * Renders a label inside a Compose row scope by passing one captured string to a button-text
 * helper chosen by kind. Kinds 0 and 1 go to the confirm dialog, 2 and 3 to the input dialog, 4 to
 * the not-automated-yet helper, and any other value to the warning banner.
 */
package net.zenbenor.vokibot.common;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

// Compose row content block
public final class DialogRowContent implements Function3 {
	public final String text;
	public final int kind;

	public DialogRowContent(String str, int i) {
		this.kind = i;
		this.text = str;
	}

	@Override // kotlin.jvm.functions.Function3
	public final Object invoke(Object obj, Object obj2, Object obj3) {
		// Casting happens once before the switch, so a type mismatch throws before any helper is
		// chosen.
		RowScope receiver = (RowScope) obj;
		Composer receiver2 = (Composer) obj2;
		int intValue = ((Integer) obj3).intValue();
		switch (this.kind) {
			case 0:
				return ConfirmDialogKt.buttonLabel(this.text, receiver, receiver2, intValue);
			case 1:
				return ConfirmDialogKt.cancelButtonLabel(this.text, receiver, receiver2, intValue);
			case 2:
				return InputDialogKt.confirmButtonText(this.text, receiver, receiver2, intValue);
			case 3:
				return InputDialogKt.dismissButtonText(this.text, receiver, receiver2, intValue);
			case 4:
				return NotAutomatedYetKt.buttonLabel(this.text, receiver, receiver2, intValue);
			default:
				return WarningBannerKt.renderButtonLabel(this.text, receiver, receiver2, intValue);
		}
	}
}

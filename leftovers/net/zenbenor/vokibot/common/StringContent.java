/*
 * Renders one captured string as a Compose text slot for the helper that kind picks. The helpers
 * cover dialog titles and bodies, field labels and items, chip labels, placeholders, and loading
 * and error splash text. Each branch casts the Composer and unboxes the int the same way, and only
 * the target differs.
 */
package net.zenbenor.vokibot.common;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class StringContent implements Function2 {
	/**
	 * Passed unchanged to every branch.
	 */
	public final String text;
	public final int kind;

	public StringContent(String str, int i) {
		this.kind = i;
		this.text = str;
	}

	@Override // kotlin.jvm.functions.Function2
	public final Object invoke(Object obj, Object obj2) {
		// Kinds map as follows: 0 and 1 are the confirm dialog title and body, 2 the enum field
		// text, 3 the error splash, 4 the chip label, 5 to 7 the input dialog title, placeholder
		// and label, 8 loading, 9 the MIME label, 10 the URI label, and any other value the URI
		// item text.
		switch (this.kind) {
			case 0:
				Composer composer = (Composer) obj;
				int intValue = ((Integer) obj2).intValue();
				return ConfirmDialogKt.titleText(this.text, composer, intValue);
			case 1:
				Composer composer2 = (Composer) obj;
				int intValue2 = ((Integer) obj2).intValue();
				return ConfirmDialogKt.bodyText(this.text, composer2, intValue2);
			case 2:
				Composer composer3 = (Composer) obj;
				int intValue3 = ((Integer) obj2).intValue();
				return EnumFieldKt.fieldText(this.text, composer3, intValue3);
			case 3:
				Composer composer4 = (Composer) obj;
				int intValue4 = ((Integer) obj2).intValue();
				return ErrorSplashKt.errorSplashContent(this.text, composer4, intValue4);
			case 4:
				Composer composer5 = (Composer) obj;
				int intValue5 = ((Integer) obj2).intValue();
				return FreeStringSetFieldKt.chipLabel(this.text, composer5, intValue5);
			case 5:
				Composer composer6 = (Composer) obj;
				int intValue6 = ((Integer) obj2).intValue();
				return InputDialogKt.titleText(this.text, composer6, intValue6);
			case 6:
				Composer composer7 = (Composer) obj;
				int intValue7 = ((Integer) obj2).intValue();
				return InputDialogKt.placeholderText(this.text, composer7, intValue7);
			case 7:
				Composer composer8 = (Composer) obj;
				int intValue8 = ((Integer) obj2).intValue();
				return InputDialogKt.labelText(this.text, composer8, intValue8);
			case 8:
				Composer composer9 = (Composer) obj;
				int intValue9 = ((Integer) obj2).intValue();
				return LoadingKt.renderLoadingContent(this.text, composer9, intValue9);
			case 9:
				Composer composer10 = (Composer) obj;
				int intValue10 = ((Integer) obj2).intValue();
				return MimeFieldKt.labelText(this.text, composer10, intValue10);
			case 10:
				Composer composer11 = (Composer) obj;
				int intValue11 = ((Integer) obj2).intValue();
				return UriFieldKt.labelText(this.text, composer11, intValue11);
			// Values above 10, and negative ones, fall here, so a new kind added without its own
			// case would render as URI item text.
			default:
				Composer composer12 = (Composer) obj;
				int intValue12 = ((Integer) obj2).intValue();
				return UriFieldKt.itemText(this.text, composer12, intValue12);
		}
	}
}

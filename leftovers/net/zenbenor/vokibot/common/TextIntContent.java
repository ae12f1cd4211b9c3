/*
 * Re-runs either the error splash (kind 0) or the loading view with a captured string and a
 * captured changed int, adding the Composer and the int received at invoke time.
 */
package net.zenbenor.vokibot.common;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class TextIntContent implements Function2 {
	public final String text;
	public final int changed;
	public final int kind;

	public TextIntContent(String str, int i, int i2) {
		this.kind = i2;
		this.text = str;
		this.changed = i;
	}

	@Override // kotlin.jvm.functions.Function2
	public final Object invoke(Object obj, Object obj2) {
		// Holds the per-call int from the second argument, which is kept separate from the stored
		// changed value.
		int i;
		switch (this.kind) {
			case 0:
				Composer composer = (Composer) obj;
				i = ((Integer) obj2).intValue();
				return ErrorSplashKt.errorSplashUpdate(this.text, this.changed, composer, i);
			default:
				Composer composer2 = (Composer) obj;
				i = ((Integer) obj2).intValue();
				return LoadingKt.updateLoading(this.text, this.changed, composer2, i);
		}
	}
}

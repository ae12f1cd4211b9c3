/*
 * Provides one of two Compose slots. The first is a list FAB icon built from a Painter and a
 * string; the second is a MIME field trailing icon built from a string and a one-argument
 * function. Each constructor fixes kind, and invoke casts value back to the type that constructor
 * stored.
 */
package net.zenbenor.vokibot.common;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PainterOrValueContent implements Function2 {
	public final int kind;
	/**
	 * Holds a Painter when kind is 0 and a Function1 when kind is 1.
	 */
	public final Object value;
	public final String text;

	public PainterOrValueContent(Painter painter, String str) {
		this.kind = 0;
		this.value = painter;
		this.text = str;
	}

	@Override // kotlin.jvm.functions.Function2
	public final Object invoke(Object obj, Object obj2) {
		switch (this.kind) {
			case 0:
				Painter painter = (Painter) this.value;
				Composer composer = (Composer) obj;
				int intValue = ((Integer) obj2).intValue();
				return ListFabKt.renderListFabIcon(painter, this.text, composer, intValue);
			default:
				Function1 function1 = (Function1) this.value;
				Composer composer2 = (Composer) obj;
				int intValue2 = ((Integer) obj2).intValue();
				return MimeFieldKt.trailingIcon(this.text, function1, composer2, intValue2);
		}
	}

	/**
	 * Sets kind 1, so invoke takes the default branch. The string comes first here, the reverse of
	 * the Painter constructor.
	 */
	public PainterOrValueContent(String str, Function1 function1) {
		this.kind = 1;
		this.text = str;
		this.value = function1;
	}
}

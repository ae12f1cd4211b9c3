/*
 * Defers one action on a stored value. Kinds 0 and 1 clear text through a Function1, for the magic
 * text field and the MIME field, and any other kind requests a permission from a PermissionState.
 */
package net.zenbenor.vokibot.common;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// A zero-argument lambda
public final class ValueThunk implements Function0 {
	public final Object value;
	public final int kind;

	public ValueThunk(Object obj, int i) {
		this.kind = i;
		this.value = obj;
	}

	@Override // kotlin.jvm.functions.Function0
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				return MagicTextFieldKt.clearText((Function1) this.value);
			case 1:
				return MimeFieldKt.clearText((Function1) this.value);
			default:
				return PermissionStateKt.requestPermission((PermissionState) this.value);
		}
	}
}

/*
 * Routes one incoming value to the MIME field, the permission state or the URI field. Depending on
 * kind, that value is a TextFieldValue, a Boolean or a Uri.
 */
package net.zenbenor.vokibot.common;

import android.net.Uri;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.jvm.functions.Function1;

public final class ValueChangeHandler implements Function1 {
	public final Object first;
	public final Object second;
	public final int kind;

	/**
	 * Used for kinds 0 and 2. obj lands in first (a MutableState for kind 0, a Function1 for kind
	 * 2) and the callback in second.
	 */
	public ValueChangeHandler(int i, Object obj, Function1 function1) {
		this.kind = i;
		this.second = function1;
		this.first = obj;
	}

	/**
	 * Sets kind 1. The two states are passed on in constructor order together with the Boolean
	 * result, which is cast but not unboxed, so null reaches the helper.
	 */
	public ValueChangeHandler(MutableState mutableState, MutableState mutableState2) {
		this.kind = 1;
		this.first = mutableState;
		this.second = mutableState2;
	}

	@Override // kotlin.jvm.functions.Function1
	public final Object invoke(Object obj) {
		switch (this.kind) {
			case 0:
				return MimeFieldKt.onTextChanged((Function1) this.second, (MutableState) this.first, (TextFieldValue) obj);
			case 1:
				return PermissionStateKt.onPermissionResult((MutableState) this.first, (MutableState) this.second, (Boolean) obj);
			default:
				return UriFieldKt.onUriPicked((Function1) this.second, (Function1) this.first, (Uri) obj);
		}
	}
}

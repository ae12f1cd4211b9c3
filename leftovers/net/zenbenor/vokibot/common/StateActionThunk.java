/*
 * Binds a MutableState and a one-argument callback to a confirm click that takes no arguments.
 * Kind 0 sends it to the input dialog and any other kind to the URI field.
 */
package net.zenbenor.vokibot.common;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// A zero-argument lambda
public final class StateActionThunk implements Function0 {
	public final MutableState state;
	public final Function1 callback;
	public final int kind;

	/**
	 * kind is the first parameter here, and callback is listed after state, while both targets
	 * receive state first.
	 */
	public StateActionThunk(int i, MutableState mutableState, Function1 function1) {
		this.kind = i;
		this.callback = function1;
		this.state = mutableState;
	}

	@Override // kotlin.jvm.functions.Function0
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				return InputDialogKt.onConfirmClick(this.state, this.callback);
			default:
				return UriFieldKt.onConfirmClick(this.state, this.callback);
		}
	}
}

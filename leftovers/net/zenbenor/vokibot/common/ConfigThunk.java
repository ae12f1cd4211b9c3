/*
 * Captures a string, a one-argument callback and two states so that a text commit can be started
 * with no arguments. Kind 0 routes it to the MIME field and any other kind to the URI field.
 */
package net.zenbenor.vokibot.common;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// A zero-argument lambda
public final class ConfigThunk implements Function0 {
	/**
	 * Final and fixed at construction, so every invoke commits this same string; a different value
	 * needs a new instance.
	 */
	public final String text;
	public final Function1 callback;
	public final MutableState firstState;
	public final MutableState secondState;
	public final int kind;

	public ConfigThunk(String str, Function1 function1, MutableState mutableState, MutableState mutableState2, int i) {
		this.kind = i;
		this.text = str;
		this.callback = function1;
		this.firstState = mutableState;
		this.secondState = mutableState2;
	}

	@Override // kotlin.jvm.functions.Function0
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				return MimeFieldKt.commitInput(this.text, this.callback, this.firstState, this.secondState);
			default:
				return UriFieldKt.commitInput(this.text, this.callback, this.firstState, this.secondState);
		}
	}
}

/*
 * Supplies the body of a column-scoped Compose block that builds menu items for either the MIME
 * field (kind 0) or the URI field (any other kind). The list, the callback and the two states are
 * fixed at construction. The three invoke arguments arrive as a column scope, a Composer and a
 * boxed int, and they are cast and passed after the captured values.
 */
package net.zenbenor.vokibot.common;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ColumnContent implements Function3 {
	public final List items;
	public final Function1 callback;
	public final MutableState firstState;
	public final MutableState secondState;
	public final int kind;

	public ColumnContent(List list, Function1 function1, MutableState mutableState, MutableState mutableState2, int i) {
		this.kind = i;
		this.items = list;
		this.callback = function1;
		this.firstState = mutableState;
		this.secondState = mutableState2;
	}

	@Override // kotlin.jvm.functions.Function3
	public final Object invoke(Object obj, Object obj2, Object obj3) {
		switch (this.kind) {
			case 0:
				// The third argument is unboxed with intValue, so a null there throws
				// NullPointerException before any menu code runs.
				return MimeFieldKt.menuItems(this.items, this.callback, this.firstState, this.secondState, (ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
			default:
				return UriFieldKt.menuItems(this.items, this.callback, this.firstState, this.secondState, (ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
		}
	}
}

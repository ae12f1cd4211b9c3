/*
 * Turns one captured MutableState into an action with no arguments, choosing among eight targets
 * by kind. Kinds 0 and 1 reach the discardable state helpers; 2 and 6 collapse the enum and MIME
 * menus; 3 to 5 act on the item menu; any other value collapses the URI menu.
 */
package net.zenbenor.vokibot.common;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

// A zero-argument lambda
public final class StateThunk implements Function0 {
	public final MutableState state;
	public final int kind;

	public StateThunk(MutableState mutableState, int i) {
		this.kind = i;
		this.state = mutableState;
	}

	@Override // kotlin.jvm.functions.Function0
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				return DiscardableStateKt$rememberDiscardableState$1$1.compute(this.state);
			case 1:
				return DiscardableStateKt.readState(this.state);
			case 2:
				return EnumFieldKt.collapseMenu(this.state);
			case 3:
				return ItemMenuKt.showMenu(this.state);
			case 4:
				return ItemMenuKt.hideMenu(this.state);
			case 5:
				return ItemMenuKt.closeMenu(this.state);
			case 6:
				return MimeFieldKt.collapseMenu(this.state);
			default:
				return UriFieldKt.collapseMenu(this.state);
		}
	}
}

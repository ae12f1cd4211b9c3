/*
 * Forwards a single argument to a setter bound to a captured MutableState. Kind decides both the
 * target and the type the argument is cast to.
 */
package net.zenbenor.vokibot.common;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

// One-argument callback bound to a state
public final class StateValueHandler implements Function1 {
	public final MutableState state;
	public final int kind;

	public StateValueHandler(MutableState mutableState, int i) {
		this.kind = i;
		this.state = mutableState;
	}

	@Override // kotlin.jvm.functions.Function1
	public final Object invoke(Object obj) {
		switch (this.kind) {
			case 0:
				// Kinds 0, 3 and the default unbox the argument as a Boolean, so null throws
				// NullPointerException there. Kinds 1 and 2 cast it to String, which lets null
				// through.
				boolean booleanValue = ((Boolean) obj).booleanValue();
				return EnumFieldKt.setMenuExpanded(this.state, booleanValue);
			case 1:
				return FreeStringSetFieldKt.setInputText(this.state, (String) obj);
			case 2:
				return InputDialogKt.onInputChanged(this.state, (String) obj);
			case 3:
				boolean booleanValue2 = ((Boolean) obj).booleanValue();
				return MimeFieldKt.setMenuExpanded(this.state, booleanValue2);
			default:
				boolean booleanValue3 = ((Boolean) obj).booleanValue();
				return UriFieldKt.setMenuExpanded(this.state, booleanValue3);
		}
	}
}

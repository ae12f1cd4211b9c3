/*
 * Renders a small Compose slot from one stored value. Kind 0 draws an enum menu item label and
 * kind 1 a flag option label, both reading the value as a SelectableOption. Any other kind reads
 * it as a MutableState for the enum field's trailing icon.
 */
package net.zenbenor.vokibot.common;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

public final class OptionContent implements Function2 {
	/**
	 * Typed as Object because its real type depends on kind, so a mismatch shows up only as a
	 * ClassCastException inside invoke.
	 */
	public final Object value;
	public final int kind;

	public OptionContent(Object obj, int i) {
		this.kind = i;
		this.value = obj;
	}

	@Override // kotlin.jvm.functions.Function2
	public final Object invoke(Object obj, Object obj2) {
		switch (this.kind) {
			case 0:
				return EnumFieldKt.menuItemLabel((SelectableOption) this.value, (Composer) obj, ((Integer) obj2).intValue());
			case 1:
				return FlagFieldKt.optionLabel((SelectableOption) this.value, (Composer) obj, ((Integer) obj2).intValue());
			default:
				return EnumFieldKt.trailingIcon((MutableState) this.value, (Composer) obj, ((Integer) obj2).intValue());
		}
	}
}

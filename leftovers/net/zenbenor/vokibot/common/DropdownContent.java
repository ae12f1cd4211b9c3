/*
 * Carries the content of one of three Compose blocks in shared untyped slots: an enum field
 * dropdown, an NFC trigger view or a shortcut trigger view. Each constructor fixes kind and fills
 * subject, two strings and three values with its own types. invoke casts those slots back to the
 * same types before calling the matching function, so the slot layout is tied to the constructor
 * used, and reading a slot as another kind's type would fail with ClassCastException.
 */
package net.zenbenor.vokibot.common;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import net.zenbenor.vokibot.FileDataRepository;
import net.zenbenor.vokibot.Trigger;
import net.zenbenor.vokibot.nfc.NfcDispatchActivity;
import net.zenbenor.vokibot.shortcut.ShortcutDispatchActivity;

public final class DropdownContent implements Function3 {
	/**
	 * Holds a SelectableOption for kind 0 and a Trigger for kinds 1 and 2.
	 */
	public final Object subject;
	public final String firstText;
	public final String secondText;
	/**
	 * These three slots change meaning by kind. For kind 1, for example, they hold an
	 * NfcDispatchActivity, a second NfcDispatchActivity and a MutableState.
	 */
	public final Object firstValue;
	public final Object secondValue;
	public final Object thirdValue;
	public final int kind;

	public DropdownContent(SelectableOption selectableOption, String str, String str2, MutableState mutableState, List list, Function1 function1) {
		this.kind = 0;
		this.subject = selectableOption;
		this.firstText = str;
		this.secondText = str2;
		this.firstValue = mutableState;
		this.secondValue = list;
		this.thirdValue = function1;
	}

	/**
	 * Parameter order differs from field order here: the NfcDispatchActivity comes second yet is
	 * stored in firstValue, and the two strings follow it, matching the order triggerContent
	 * receives them.
	 */
	public DropdownContent(Trigger trigger, NfcDispatchActivity stateOrValue, String str, String str2, NfcDispatchActivity activity, MutableState mutableState) {
		this.kind = 1;
		this.subject = trigger;
		this.firstValue = stateOrValue;
		this.firstText = str;
		this.secondText = str2;
		this.secondValue = activity;
		this.thirdValue = mutableState;
	}

	/**
	 * The strings alternate with the activities here, str then shortcutDispatchActivity2 then
	 * str2, and invoke passes firstText, secondValue and secondText in that same alternation.
	 */
	public DropdownContent(Trigger trigger, ShortcutDispatchActivity shortcutDispatchActivity, String str, ShortcutDispatchActivity shortcutDispatchActivity2, String str2, FileDataRepository fileDataRepository) {
		this.kind = 2;
		this.subject = trigger;
		this.firstValue = shortcutDispatchActivity;
		this.firstText = str;
		this.secondValue = shortcutDispatchActivity2;
		this.secondText = str2;
		this.thirdValue = fileDataRepository;
	}

	@Override // kotlin.jvm.functions.Function3
	public final Object invoke(Object obj, Object obj2, Object obj3) {
		switch (this.kind) {
			case 0:
				// Kind 0 casts its first argument to ExposedDropdownMenuBoxScope, while kinds 1
				// and 2 cast it to ColumnScope, so the caller must supply the scope that matches
				// the constructor.
				return EnumFieldKt.dropdownBoxContent((SelectableOption) this.subject, this.firstText, this.secondText, (MutableState) this.firstValue, (List) this.secondValue, (Function1) this.thirdValue, (ExposedDropdownMenuBoxScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
			case 1:
				return NfcDispatchActivity.triggerContent((Trigger) this.subject, (NfcDispatchActivity) this.firstValue, this.firstText, this.secondText, (NfcDispatchActivity) this.secondValue, (MutableState) this.thirdValue, (ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
			// Only the third constructor sets kind 2, so this branch runs only when the slots hold
			// shortcut types.
			default:
				return ShortcutDispatchActivity.triggerContent((Trigger) this.subject, (ShortcutDispatchActivity) this.firstValue, this.firstText, (ShortcutDispatchActivity) this.secondValue, this.secondText, (FileDataRepository) this.thirdValue, (ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
		}
	}
}

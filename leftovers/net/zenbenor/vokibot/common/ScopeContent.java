/*
 * Supplies either MIME field dropdown content or a settings page item to a Compose block, chosen
 * by kind. The constructor taking the repository, navigator, context and coroutine scope sets kind
 * 1, and the one taking the callback, two states, text and list sets kind 0. Both fill the same
 * state field and four untyped slots, and invoke casts the slots back before calling the matching
 * function.
 */
package net.zenbenor.vokibot.common;

import android.content.Context;

import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

import net.zenbenor.shared.component.StackNavigatorState;
import net.zenbenor.vokibot.FileDataRepository;
import net.zenbenor.vokibot.settingspage.SettingsPage;
import net.zenbenor.vokibot.settingspage.SettingsPageCommandEditor;

public final class ScopeContent implements Function3 {
	public final MutableState state;
	/**
	 * For kind 0 the four slots hold the callback, the second state, the string and the list. For
	 * kind 1 they hold the repository, the navigator, the context and the coroutine scope.
	 */
	public final Object firstValue;
	public final Object secondValue;
	public final Object thirdValue;
	public final Object fourthValue;
	public final int kind;

	public ScopeContent(MutableState mutableState, FileDataRepository fileDataRepository, StackNavigatorState stackNavigatorState, Context context, CoroutineScope coroutineScope) {
		this.kind = 1;
		this.state = mutableState;
		this.firstValue = fileDataRepository;
		this.secondValue = stackNavigatorState;
		this.thirdValue = context;
		this.fourthValue = coroutineScope;
	}

	/**
	 * The string goes into thirdValue and the second state into secondValue, so field order does
	 * not follow parameter order; invoke reads them back from the same slots.
	 */
	public ScopeContent(Function1 function1, MutableState mutableState, String str, MutableState mutableState2, List list) {
		this.kind = 0;
		this.firstValue = function1;
		this.state = mutableState;
		this.thirdValue = str;
		this.secondValue = mutableState2;
		this.fourthValue = list;
	}

	@Override // kotlin.jvm.functions.Function3
	public final Object invoke(Object obj, Object obj2, Object obj3) {
		switch (this.kind) {
			case 0:
				// Kind 0 casts its first argument to ExposedDropdownMenuBoxScope.
				return MimeFieldKt.dropdownBoxContent((Function1) this.firstValue, this.state, (String) this.thirdValue, (MutableState) this.secondValue, (List) this.fourthValue, (ExposedDropdownMenuBoxScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
			default:
				// For kind 1 the first invoke argument is cast to SettingsPage rather than to a
				// scope, and it is passed after the captured values.
				return SettingsPageCommandEditor.pageItem(this.state, (FileDataRepository) this.firstValue, (StackNavigatorState) this.secondValue, (Context) this.thirdValue, (CoroutineScope) this.fourthValue, (SettingsPage) obj, (Composer) obj2, ((Integer) obj3).intValue());
		}
	}
}

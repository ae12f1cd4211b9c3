/*
 * Wraps a save action for either the Bluetooth device trigger editor or the NFC trigger editor as
 * a function that takes no arguments. The repository, the navigator and three MutableState values
 * are captured at construction and handed unchanged to the chosen onSaveClicked on each invoke,
 * and kind 0 chooses the Bluetooth editor.
 */
package net.zenbenor.vokibot.bluetooth;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import net.zenbenor.shared.component.StackNavigatorState;
import net.zenbenor.vokibot.FileDataRepository;
import net.zenbenor.vokibot.nfc.NfcTriggerEditor;

// A zero-argument lambda
public final class BluetoothEditorThunk implements Function0 {
	public final FileDataRepository repository;
	public final StackNavigatorState navigator;
	public final MutableState firstState;
	public final MutableState secondState;
	public final MutableState thirdState;
	public final int kind;

	/**
	 * The three states are passed on by position as first, second and third, so swapping two of
	 * them at a call site swaps them in the handler without any error.
	 */
	public BluetoothEditorThunk(FileDataRepository fileDataRepository, StackNavigatorState stackNavigatorState, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, int i) {
		this.kind = i;
		this.repository = fileDataRepository;
		this.navigator = stackNavigatorState;
		this.firstState = mutableState;
		this.secondState = mutableState2;
		this.thirdState = mutableState3;
	}

	@Override // kotlin.jvm.functions.Function0
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				return BluetoothDeviceTriggerEditorKt.onSaveClicked(this.repository, this.navigator, this.firstState, this.secondState, this.thirdState);
			// Any kind other than 0 reaches the NFC editor, so values such as 1 or 7 behave the
			// same.
			default:
				return NfcTriggerEditor.onSaveClicked(this.repository, this.navigator, this.firstState, this.secondState, this.thirdState);
		}
	}
}

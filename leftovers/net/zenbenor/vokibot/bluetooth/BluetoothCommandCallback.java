/*
 * Turns a pair of string arguments into a call on one of two Bluetooth editor handlers. One
 * DiscardableState and two MutableState values are fixed at construction and passed with the
 * strings, in the same order, to whichever handler is chosen.
 */
package net.zenbenor.vokibot.bluetooth;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

import net.zenbenor.vokibot.common.DiscardableState;

// Two-argument callback shared by the Bluetooth editors; kind selects the editor
public final class BluetoothCommandCallback implements Function2 {
	public final MutableState firstState;
	public final DiscardableState discardableState;
	public final MutableState secondState;
	public final int kind;

	public BluetoothCommandCallback(DiscardableState discardableState, MutableState mutableState, MutableState mutableState2, int i) {
		this.kind = i;
		this.discardableState = discardableState;
		this.firstState = mutableState;
		this.secondState = mutableState2;
	}

	@Override // kotlin.jvm.functions.Function2
	public final Object invoke(Object obj, Object obj2) {
		// Both arguments are cast to String before dispatch, so a non-String argument throws
		// ClassCastException here rather than in a handler, while null passes the cast unchanged.
		String item = (String) obj;
		String item2 = (String) obj2;
		switch (this.kind) {
			case 0:
				return BluetoothConnectCommandEditorKt.onDeviceChosen(this.discardableState, this.firstState, this.secondState, item, item2);
			// Every kind other than 0, negative values included, reaches the device trigger
			// editor.
			default:
				return BluetoothDeviceTriggerEditorKt.onDeviceChosen(this.discardableState, this.firstState, this.secondState, item, item2);
		}
	}
}

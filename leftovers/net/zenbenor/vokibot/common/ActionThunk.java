/*
 * Runs one captured Function0 through one of three helpers picked by kind: 0 goes to the confirm
 * dialog, 1 to the not-automated-yet helper, and any other value to the trigger dispatcher.
 */
package net.zenbenor.vokibot.common;

import kotlin.jvm.functions.Function0;

// A zero-argument lambda
public final class ActionThunk implements Function0 {
	public final Function0 action;
	public final int kind;

	public ActionThunk(Function0 function0, int i) {
		this.kind = i;
		this.action = function0;
	}

	@Override // kotlin.jvm.functions.Function0
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				return ConfirmDialogKt.ignoreDismiss(this.action);
			case 1:
				return NotAutomatedYetKt.runAction(this.action);
			default:
				return TriggerDispatcherKt.runCallback(this.action);
		}
	}
}

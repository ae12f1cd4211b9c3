/*
 * Binds a StackNavigatorState to one of five navigation calls (onBack, onClose, openNewEditor,
 * pushCommandTypePicker or pushTriggerTypePicker) and exposes it as an argument-free Function0
 * that runs that call on the stored navigator.
 */
package net.zenbenor.shared.component;

import kotlin.jvm.functions.Function0;

import net.zenbenor.vokibot.AutomationList;
import net.zenbenor.vokibot.CommandListKt;
import net.zenbenor.vokibot.TriggerListKt;

public final class StateProviderLambda implements Function0 {
    public final int variant;
    public final StackNavigatorState navigator;

    public StateProviderLambda(StackNavigatorState stackNavigatorState, int variant) {
        this.variant = variant;
        this.navigator = stackNavigatorState;
    }

    @Override
    public final Object invoke() {
        // Values 0 to 3 each select one call, and any other value, including 4, runs
        // pushTriggerTypePicker.
        switch (this.variant) {
            case 0:
                return StackNavigatorKt.onBack(this.navigator);
            case 1:
                return StackNavigatorKt.onClose(this.navigator);
            case 2:
                return AutomationList.openNewEditor(this.navigator);
            case 3:
                return CommandListKt.pushCommandTypePicker(this.navigator);
            default:
                return TriggerListKt.pushTriggerTypePicker(this.navigator);
        }
    }
}

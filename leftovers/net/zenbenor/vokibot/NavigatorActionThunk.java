/*
 * Wraps a navigation action of the automation editor as a Function0 that captures the navigator, a
 * DiscardableState and a MutableState. Selector 0 opens the trigger picker, 1 the command picker,
 * and any other value discards the edits and goes back.
 */
package net.zenbenor.vokibot;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import net.zenbenor.shared.component.StackNavigatorState;
import net.zenbenor.vokibot.common.DiscardableState;
import net.zenbenor.vokibot.common.DiscardableStateKt;

public final class NavigatorActionThunk implements Function0 {
    public final DiscardableState discardableState;
    public final StackNavigatorState navigator;
    // Chooses which action invoke() runs.
    public final int selector;
    public final MutableState state;

    /**
     * The three-argument constructor fixes the selector at 2, so it always builds the
     * discard-and-go-back action; the four-argument form lets the caller choose.
     */
    public NavigatorActionThunk(StackNavigatorState stackNavigatorState, DiscardableState discardableState, MutableState mutableState) {
        this.selector = 2;
        this.discardableState = discardableState;
        this.navigator = stackNavigatorState;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // All three targets take the same captured values in the same order: navigator,
        // discardable state, then state.
        switch (this.selector) {
            case 0:
                return AutomationEditor.openTriggerPicker(this.navigator, this.discardableState, this.state);
            case 1:
                return AutomationEditor.openCommandPicker(this.navigator, this.discardableState, this.state);
            default:
                return DiscardableStateKt.discardAndGoBack(this.navigator, this.discardableState, this.state);
        }
    }

    public NavigatorActionThunk(StackNavigatorState stackNavigatorState, DiscardableState discardableState, MutableState mutableState, int selector) {
        this.selector = selector;
        this.navigator = stackNavigatorState;
        this.discardableState = discardableState;
        this.state = mutableState;
    }
}

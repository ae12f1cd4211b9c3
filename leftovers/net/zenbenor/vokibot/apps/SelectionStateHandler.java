/*
 * Binds a DiscardableState and two MutableState values to one of two ApplicationCommandEditor
 * handlers and exposes the result as a single-argument callback. Selector 0 passes a
 * ComponentSelection to ApplicationCommandEditor.d; any other selector passes an ExtraSpec to
 * ApplicationCommandEditor.f.
 */
package net.zenbenor.vokibot.apps;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import net.zenbenor.vokibot.common.DiscardableState;

public final /* synthetic */ class SelectionStateHandler implements Function1 {
    public final /* synthetic */ DiscardableState $discard;
    public final /* synthetic */ MutableState $dropdownState;
    public final /* synthetic */ MutableState $saveState;
    public final /* synthetic */ int selector;

    /**
     * The second parameter is stored as $saveState and the third as $dropdownState, and invoke
     * passes them in that order after $discard.
     */
    public /* synthetic */ SelectionStateHandler(DiscardableState discardableState, MutableState mutableState, MutableState mutableState2, int i) {
        this.selector = i;
        this.$discard = discardableState;
        this.$saveState = mutableState;
        this.$dropdownState = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return ApplicationCommandEditor.d(this.$discard, this.$saveState, this.$dropdownState, (ComponentSelection) obj);
            default:
                return ApplicationCommandEditor.f(this.$discard, this.$saveState, this.$dropdownState, (ExtraSpec) obj);
        }
    }
}

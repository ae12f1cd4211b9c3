/*
 * Packs the arguments of one of two deferred editor actions into a Function0 so they can run
 * later, for example from a button. Each constructor fixes the selector and stores its arguments
 * in shared, loosely typed fields, and invoke() casts them back to the types that constructor
 * took. Selector 0 saves an automation from the editor, and selector 1 launches a file picker for
 * import.
 */
package net.zenbenor.vokibot;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import net.zenbenor.shared.component.StackNavigatorState;
import net.zenbenor.shared.storage.OpenFilePicker;
import net.zenbenor.vokibot.common.DiscardableState;

public final class DeferredEditorAction implements Function0 {
    /**
     * What these Object fields hold depends on the constructor: with selector 1, discardable holds
     * a Context and pendingState and state hold Strings; with selector 0 they hold a
     * DiscardableState, a StackNavigatorState and a MutableState.
     */
    public final Object discardable;
    public final MutableState inputState;
    public final MutableState outputState;
    public final Object owner;
    public final Object pendingState;
    public final Object state;
    public final FileDataRepository repository;
    // Chooses which action invoke() runs.
    public final int selector;

    /**
     * Stores the arguments in the order launchFilePicker receives them, so the selector 1 branch
     * passes the fields straight through.
     */
    public DeferredEditorAction(OpenFilePicker openFilePicker, FileDataRepository fileDataRepository, Context context, String pendingState, String state, MutableState mutableState, MutableState mutableState2) {
        this.selector = 1;
        this.owner = openFilePicker;
        this.repository = fileDataRepository;
        this.discardable = context;
        this.pendingState = pendingState;
        this.state = state;
        this.inputState = mutableState;
        this.outputState = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                // These casts hold because only the selector 0 constructor stores an
                // AutomationEditor in owner; changing either constructor's field assignments
                // without updating its branch leads to a ClassCastException here.
                return AutomationEditor.saveAutomation((AutomationEditor) this.owner, this.repository, (DiscardableState) this.discardable, (StackNavigatorState) this.pendingState, this.inputState, this.outputState, (MutableState) this.state);
            default:
                return ImportOptionKt.launchFilePicker((OpenFilePicker) this.owner, this.repository, (Context) this.discardable, (String) this.pendingState, (String) this.state, this.inputState, this.outputState);
        }
    }

    public DeferredEditorAction(AutomationEditor automationEditor, FileDataRepository fileDataRepository, DiscardableState discardableState, StackNavigatorState stackNavigatorState, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.selector = 0;
        this.owner = automationEditor;
        this.repository = fileDataRepository;
        this.discardable = discardableState;
        this.pendingState = stackNavigatorState;
        this.inputState = mutableState;
        this.outputState = mutableState2;
        this.state = mutableState3;
    }
}

/*
 * Wraps a zero-argument call so it can be stored and run later, capturing either the values for
 * ApplicationCommandEditor.k or the repository, navigator and name for
 * BluetoothConnectCommandEditorKt.a. The constructor used fixes selector, and invoke reads it to
 * choose the target and to cast the shared Object fields back to the types that constructor
 * stored. Each constructor fills all eight capture fields, so invoke never reads an unset field.
 */
package net.zenbenor.vokibot.apps;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import net.zenbenor.shared.component.StackNavigatorState;
import net.zenbenor.vokibot.FileDataRepository;
import net.zenbenor.vokibot.bluetooth.BluetoothConnectCommandEditorKt;

public final /* synthetic */ class DeferredEditorAction implements Function0 {
    /**
     * Set to 0 by the editor constructor and 1 by the Bluetooth constructor; it is final, so an
     * instance always calls the same target.
     */
    public final /* synthetic */ int selector;
    public final /* synthetic */ MutableState $state;
    // Holds the editor (selector 0) or a String (selector 1)
    public final /* synthetic */ Object $editorOrName;
    public final /* synthetic */ MutableState $filenameState;
    public final /* synthetic */ MutableState $saveState;
    public final /* synthetic */ MutableState $ddState;
    public final /* synthetic */ MutableState $urlState;
    // Holds a MutableState (selector 0) or the FileDataRepository (selector 1)
    public final /* synthetic */ Object $repository;
    // Holds a MutableState (selector 0) or the StackNavigatorState (selector 1)
    public final /* synthetic */ Object $navigator;

    /**
     * Captures the editor call. The last two states go into the Object slots $repository and
     * $navigator, which is why case 0 casts them back to MutableState.
     */
    public DeferredEditorAction(MutableState mutableState, ApplicationCommandEditor applicationCommandEditor, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7) {
        this.selector = 0;
        this.$state = mutableState;
        this.$editorOrName = applicationCommandEditor;
        this.$filenameState = mutableState2;
        this.$saveState = mutableState3;
        this.$ddState = mutableState4;
        this.$urlState = mutableState5;
        this.$repository = mutableState6;
        this.$navigator = mutableState7;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any selector other than 0 takes the default branch, so the Bluetooth path runs for 1.
        switch (this.selector) {
            case 0:
                return ApplicationCommandEditor.k(this.$state, (ApplicationCommandEditor) this.$editorOrName, this.$filenameState, this.$saveState, this.$ddState, this.$urlState, (MutableState) this.$repository, (MutableState) this.$navigator);
            default:
                // The argument order differs from the field order: repository and navigator come
                // first, and the String name sits between the save and dd states.
                return BluetoothConnectCommandEditorKt.a((FileDataRepository) this.$repository, (StackNavigatorState) this.$navigator, this.$state, this.$filenameState, this.$saveState, (String) this.$editorOrName, this.$ddState, this.$urlState);
        }
    }

    /**
     * The parameter order mirrors the call in the default branch, so each value reaches the
     * position it was captured for.
     */
    public /* synthetic */ DeferredEditorAction(FileDataRepository fileDataRepository, StackNavigatorState stackNavigatorState, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, String str, MutableState mutableState4, MutableState mutableState5) {
        this.selector = 1;
        this.$repository = fileDataRepository;
        this.$navigator = stackNavigatorState;
        this.$state = mutableState;
        this.$filenameState = mutableState2;
        this.$saveState = mutableState3;
        this.$editorOrName = str;
        this.$ddState = mutableState4;
        this.$urlState = mutableState5;
    }
}

/*
 * Defers one of three editor actions behind a Function0, reusing the same five fields for three
 * different argument lists. Each constructor sets the selector and fills the fields, and invoke()
 * casts them back according to that selector. Selector 0 refreshes an automation's trigger label,
 * 1 builds a Bluetooth connect command for saving, and 2 opens a setting list through the
 * navigator.
 */
package net.zenbenor.vokibot;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import net.zenbenor.shared.component.StackNavigatorState;
import net.zenbenor.vokibot.bluetooth.BluetoothConnectCommandEditorKt;
import net.zenbenor.vokibot.common.DiscardableState;
import net.zenbenor.vokibot.setting.ChangeSettingCommandEditorKt;

public final class EditorActionThunk implements Function0 {
    /**
     * discardable, repository and triggerState are typed Object because their contents vary: for
     * selector 1, discardable holds a String and repository and triggerState hold MutableStates;
     * for selector 2, repository holds the StackNavigatorState.
     */
    public final Object discardable;
    public final Object repository;
    // Chooses which action invoke() runs.
    public final int selector;
    public final MutableState state;
    public final MutableState targetState;
    public final Object triggerState;

    public EditorActionThunk(DiscardableState discardableState, MutableState mutableState, FileDataRepository fileDataRepository, Context context, MutableState mutableState2) {
        this.selector = 0;
        this.discardable = discardableState;
        this.state = mutableState;
        this.repository = fileDataRepository;
        this.triggerState = context;
        this.targetState = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each branch's casts match only the constructor that set its selector, so a new
        // constructor must use an unused selector and fill exactly the fields that its branch
        // reads.
        switch (this.selector) {
            case 0:
                return AutomationEditor.refreshTriggerLabel((DiscardableState) this.discardable, this.state, (FileDataRepository) this.repository, (Context) this.triggerState, this.targetState);
            case 1:
                return BluetoothConnectCommandEditorKt.buildCommandForSave((String) this.discardable, this.state, this.targetState, (MutableState) this.repository, (MutableState) this.triggerState);
            default:
                return ChangeSettingCommandEditorKt.openSettingList((StackNavigatorState) this.repository, (DiscardableState) this.discardable, this.state, this.targetState, (MutableState) this.triggerState);
        }
    }

    /**
     * targetState takes the second MutableState and repository the third, and buildCommandForSave
     * reads them back in that same order, so the constructor's argument order is preserved in the
     * call.
     */
    public EditorActionThunk(String discardable, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.selector = 1;
        this.discardable = discardable;
        this.state = mutableState;
        this.targetState = mutableState2;
        this.repository = mutableState3;
        this.triggerState = mutableState4;
    }

    public EditorActionThunk(StackNavigatorState stackNavigatorState, DiscardableState discardableState, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.selector = 2;
        this.repository = stackNavigatorState;
        this.discardable = discardableState;
        this.state = mutableState;
        this.targetState = mutableState2;
        this.triggerState = mutableState3;
    }
}

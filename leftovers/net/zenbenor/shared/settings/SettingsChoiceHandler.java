/*
 * Adapts one of three settings callbacks to the one-argument Function1 type, so it can be passed
 * wherever a Function1 is expected. The selector set at construction decides which static handler
 * invoke() calls, and the context and state captured then are passed along with the argument.
 * Selectors 0 and 1 expect a String argument, and any other value expects a Uri.
 */
package net.zenbenor.shared.settings;

import android.content.Context;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import net.zenbenor.shared.storage.SaveFilePickerKt;

public final class SettingsChoiceHandler implements Function1 {
    // Chooses which callback invoke() forwards to.
    public final int selector;
    public final Context context;
    public final MutableState state;

    /**
     * The two-argument constructor fixes the selector at 2, which falls to the default branch, so
     * instances built this way always write pending content to the picked Uri.
     */
    public SettingsChoiceHandler(MutableState mutableState, Context context) {
        this.selector = 2;
        this.state = mutableState;
        this.context = context;
    }

    /**
     * Argument order differs from the other constructor: context comes first here, and the caller
     * supplies the selector.
     */
    public SettingsChoiceHandler(Context context, MutableState mutableState, int selector) {
        this.selector = selector;
        this.context = context;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument is cast before the call, so a value of the wrong type for the selector
        // throws ClassCastException here.
        switch (this.selector) {
            case 0:
                return LanguageSettings.onLanguageSelected(this.context, this.state, (String) obj);
            case 1:
                return ThemeSettings.onThemeSelected(this.context, this.state, (String) obj);
            default:
                return SaveFilePickerKt.writePendingContent(this.state, this.context, (Uri) obj);
        }
    }
}

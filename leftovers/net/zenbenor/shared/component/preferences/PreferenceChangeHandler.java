/*
 * Pairs a MutableState with an outer onChange function and forwards each incoming String to
 * ListPreferenceKt.selectOption or to an ExtraType member's onValueChange, as variant selects.
 */
package net.zenbenor.shared.component.preferences;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import net.zenbenor.vokibot.ExtraType;

public final class PreferenceChangeHandler implements Function1 {
    public final int variant;
    public final Function1 onChange;
    public final MutableState state;

    public PreferenceChangeHandler(int variant, MutableState mutableState, Function1 function1) {
        this.variant = variant;
        this.onChange = function1;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object value) {
        // A non-String value fails the cast. Variant 0 selects a list option, 1 to 3 reach Int,
        // String and StringArray, and anything else reaches UriList.
        switch (this.variant) {
            case 0:
                return ListPreferenceKt.selectOption(this.state, this.onChange, (String) value);
            case 1:
                return ExtraType.Int.onValueChange(this.state, this.onChange, (String) value);
            case 2:
                return ExtraType.String.onValueChange(this.state, this.onChange, (String) value);
            case 3:
                return ExtraType.StringArray.onValueChange(this.state, this.onChange, (String) value);
            default:
                return ExtraType.UriList.onValueChange(this.state, this.onChange, (String) value);
        }
    }

    /**
     * Fixes variant to 1, so this handler always routes to ExtraType.Int.onValueChange. Its
     * argument order differs from the three-argument constructor.
     */
    public PreferenceChangeHandler(MutableState mutableState, Function1 function1) {
        this.variant = 1;
        this.state = mutableState;
        this.onChange = function1;
    }
}

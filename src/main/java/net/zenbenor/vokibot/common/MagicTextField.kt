/*
 * An outlined text field that reports losing focus, for callers that act when editing of a field
 * ends.
 */
package net.zenbenor.vokibot.common

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged

/** A text field that calls [onBlur] when it loses the focus it had. */
@Composable
fun MagicTextField(
    value: String,
    onValueChange: (String) -> Unit,
    onBlur: () -> Unit,
    modifier: Modifier = Modifier,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    singleLine: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    // A plain array inside remember holds the last focus state without triggering recomposition
    // when it changes.
    val focused = remember { booleanArrayOf(false) }
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.onFocusChanged {
            // onBlur fires only on a change from focused to unfocused; the first, unfocused report
            // after composition does not fire it.
            if (focused[0] && !it.isFocused) onBlur()
            focused[0] = it.isFocused
        },
        label = label,
        placeholder = placeholder,
        singleLine = singleLine,
        keyboardOptions = keyboardOptions,
    )
}

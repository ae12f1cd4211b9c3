/*
 * Picks one slot to compose from the current AsyncState subtype and draws it in a top-start Box.
 * The loading, error and empty slots draw nothing by default, so a caller passes only the ones it
 * needs.
 */
package net.zenbenor.shared.component

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun <T> Async(
    state: AsyncState<T>,
    modifier: Modifier = Modifier,
    loading: @Composable () -> Unit = {},
    error: @Composable (message: String) -> Unit = {},
    empty: @Composable () -> Unit = {},
    content: @Composable (T) -> Unit,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The Success case hands its data to content, and the Error case hands only its message
        // string to error.
        when (state) {
            is AsyncState.Loading -> loading()
            is AsyncState.Success -> content(state.data)
            is AsyncState.Error ->  error(state.message)
            is AsyncState.Empty -> empty()
        }
    }
}

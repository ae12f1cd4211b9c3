package net.zenbenor.shared.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import net.zenbenor.shared.R

/**
 * Composable that loads and displays a list asynchronously with optional
 * sticky headers, item keys, and customizable loading/error states.
 *
 * This composable:
 * - Calls the provided `loader` suspending function on a background dispatcher.
 * - Displays a centered [CircularProgressIndicator] while loading.
 * - Shows an error message if loading fails, or a default "not found" message
 *   if the list is empty.
 * - Optionally groups items by a string key and displays sticky headers.
 * - Supports keyed items for stable recomposition.
 *
 * @param T The type of the items in the list.
 * @param keys An optional list of objects that, if changed,
 *             will trigger a reload of the data from the loader.
 * @param loader Suspending function that provides the list of items.
 * @param itemKey Optional function to generate a stable key for each item.
 * @param groupBy Optional function to group items for sticky headers.
 * @param notFoundMessage Message to display when the list is empty.
 * @param errorFallbackMessage Fallback message if loading fails and no error
 *                             message exists.
 * @param state State for the [LazyColumn].
 * @param headerContent Composable for rendering sticky group headers.
 * @param itemContent Composable for rendering each individual item.
 */
@Composable
fun <T> AsyncList(
    keys: List<Any> = emptyList(),
    loader: suspend () -> List<T>,
    itemKey: ((T) -> Any)? = null,
    groupBy: ((T) -> String)? = null,
    notFoundMessage: String? = null,
    errorFallbackMessage: String? = null,
    state: LazyListState = rememberLazyListState(),
    headerContent: @Composable (String) -> Unit = { groupName ->
        Surface(
            tonalElevation = 3.dp,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = groupName.uppercase(),
                style = MaterialTheme.typography.labelLarge,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            )
        }
    },
    itemContent: @Composable (T) -> Unit
) {
    val items = remember { mutableStateOf<List<T>>(emptyList()) }
    val isLoading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf<String?>(null) }

    // Keyed on `keys`: a new value cancels any running load and starts another. A changed `loader`
    // alone does not trigger a reload.
    LaunchedEffect(keys) {
        // Both flags reset before each load so an earlier error does not linger. `items` is not
        // cleared, so the previous list stays in state until the new result replaces it.
        isLoading.value = true
        error.value = null
        try {
            // Load on IO to avoid blocking the UI thread
            items.value = withContext(Dispatchers.IO) { loader() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // An exception without a message is stored as "", which shows the fallback text.
            error.value = e.message ?: ""
        } finally {
            // Runs on success and failure alike, so the spinner never outlives a finished load. A
            // cancelled load leaves both flags to the load that replaced it.
            if (isActive) isLoading.value = false
        }
    }
    when {
        // Branch order sets priority: loading, then error, then empty, then content.
        isLoading.value -> {
            Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxSize()) {
                CircularProgressIndicator()
            }
        }
        error.value != null -> {
            Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxSize()) {
                val msg = error.value?.ifEmpty { null } ?: errorFallbackMessage
                    ?: stringResource(R.string.async_list_unknown_error)
                Text(
                    text = msg,
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center
                )
            }
        }
        // Reached only when no load is running and `error` is null.
        items.value.isEmpty() -> {
            Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxSize()) {
                val msg = notFoundMessage ?: stringResource(R.string.async_list_not_found)
                Text(
                    text = msg,
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center
                )
            }
        }
        else -> {
            // The bottom content padding leaves 80dp of space below the last item.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = state,
                contentPadding = PaddingValues(bottom = 80.dp)
            ) {
                buildListContent(
                    groupBy = groupBy,
                    itemKey = itemKey,
                    items = items,
                    headerContent = headerContent,
                    itemContent = itemContent
                )
            }
        }
    }
}

/**
 * Extension function used internally to build the content of [LazyColumn]
 * with optional grouping, sticky headers, and keyed items.
 *
 * @param T The type of the items in the list.
 * @param groupBy Optional grouping function.
 * @param itemKey Optional key function for stable identity.
 * @param items Observable list state.
 * @param headerContent Composable for group headers.
 * @param itemContent Composable for individual list items.
 */
private fun <T> LazyListScope.buildListContent(
    groupBy: ((T) -> String)?,
    itemKey: ((T) -> Any)?,
    items: MutableState<List<T>>,
    headerContent: @Composable (String) -> Unit,
    itemContent: @Composable (T) -> Unit
) {
    if (groupBy != null) {
        // Kotlin `groupBy` keeps groups in first-seen order and items in list order, without
        // sorting. For example, by first letter, [apple, banana, avocado] gives a:[apple,
        // avocado], b:[banana].
        val grouped = items.value.groupBy(groupBy)

        // Each group emits one sticky header followed by its items. LazyColumn requires every key
        // to be unique, so the "header_" prefix must not clash with any value returned by
        // `itemKey`.
        grouped.forEach { (groupName, groupItems) ->
            stickyHeader(key = "header_$groupName") {
                headerContent(groupName)
            }
            if (itemKey != null) {
                // Keys are checked across the whole column, not per group, so `itemKey` must be
                // unique over the entire list.
                items(
                    count = groupItems.size,
                    key = { itemKey(groupItems[it]) }
                ) { index ->
                    itemContent(groupItems[index])
                }
            } else {
                // Without keys, items are identified by position within the column.
                items(groupItems.size) { index ->
                    itemContent(groupItems[index])
                }
            }
        }
    } else {
        // Read once, so every lambda below indexes the same snapshot of the list.
        val list = items.value
        if (itemKey != null) {
            items(
                count = list.size,
                key = { itemKey(list[it]) }
            ) { index ->
                itemContent(list[index])
            }
        } else {
            items(list.size) { index ->
                itemContent(list[index])
            }
        }
    }
}

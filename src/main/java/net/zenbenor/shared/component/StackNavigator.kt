/*
 * Implements in-app navigation as a stack of screen objects held in Compose state. push adds a
 * screen, and pop removes the top one and can hand a result to the callback given when that screen
 * was pushed. StackNavigator draws the top screen, and system back pops. Every screen in the stack
 * stays composed, so a covered screen keeps its remembered state until it is popped.
 */
package net.zenbenor.shared.component

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.clearAndSetSemantics
import kotlinx.serialization.Serializable

/** A screen of a [StackNavigator] that may hand a result of type [R] back to the screen below. */
@Serializable
abstract class StackedScreen<R> {
    @Composable
    abstract fun Screen(nav: StackNavigatorState)
}

/** The stack of screens; the last one is shown. */
class StackNavigatorState(initial: StackedScreen<*>) {
    /**
     * key gives each entry a stable composition identity; onResult is null for screens pushed
     * without a callback.
     */
    private class Entry(val key: Int, val screen: StackedScreen<*>, val onResult: ((Any?) -> Unit)?)

    /**
     * 0 belongs to the initial screen, so keys never repeat within one state.
     */
    private var nextKey = 1
    /**
     * A snapshot state list, so push and pop recompose Content and update size for the back
     * handler.
     */
    private val entries = mutableStateListOf(Entry(0, initial, null))

    val size: Int
        get() = entries.size

    /**
     * Compares by identity, so an equal but separate screen object does not count as the top.
     */
    fun isTop(screen: StackedScreen<*>): Boolean = entries.last().screen === screen

    fun push(screen: StackedScreen<*>) {
        entries.add(Entry(nextKey++, screen, null))
    }

    /** [onResult] gets what the pushed screen pops with, null when it pops without a result. */
    @Suppress("UNCHECKED_CAST")
    fun <R> push(screen: StackedScreen<R>, onResult: (R?) -> Unit) {
        // The cast is unchecked; a result of the wrong type only shows up where onResult uses it.
        entries.add(Entry(nextKey++, screen) { onResult(it as R?) })
    }

    /** Leaves the top screen, handing [result] to the callback it was pushed with; the first screen stays. */
    fun pop(result: Any? = null) {
        if (entries.size <= 1) return
        // The entry is removed before its callback runs, so the callback sees the new top and may
        // push from there.
        entries.removeAt(entries.lastIndex).onResult?.invoke(result)
    }

    @Composable
    internal fun Content() {
        val shown = entries.last()
        Box(Modifier.fillMaxSize()) {
            // Covered screens stay composed, keeping their state, but are neither placed nor
            // visible to accessibility.
            entries.toList().forEach { entry ->
                key(entry.key) {
                    val modifier = if (entry === shown) Modifier.fillMaxSize() else Modifier.hidden()
                    Box(modifier) { entry.screen.Screen(this@StackNavigatorState) }
                }
            }
        }
    }
}

/**
 * Measures the child but reports a zero size and never places it, so the child draws nothing and
 * takes no space.
 */
private fun Modifier.hidden() = clearAndSetSemantics {}.layout { measurable, constraints ->
    measurable.measure(constraints)
    layout(0, 0) {}
}

/** Shows the top screen of a stack that starts with [initial]; system back pops. */
@Composable
fun StackNavigator(initial: StackedScreen<*>) {
    // Remembered without keys, so initial only counts on first composition.
    val state = remember { StackNavigatorState(initial) }
    // Disabled on the first screen, so back there goes to the system's default handling.
    BackHandler(enabled = state.size > 1) { state.pop() }
    state.Content()
}

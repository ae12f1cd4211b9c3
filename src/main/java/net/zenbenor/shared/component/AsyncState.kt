/*
 * Gives the four cases a loaded value can be in; only Success carries data and only Error carries
 * a message.
 */
package net.zenbenor.shared.component

/** The state of a value that loads in the background, as [Async] shows it. */
sealed interface AsyncState<out T> {
    data object Loading : AsyncState<Nothing>
    data class Success<T>(val data: T) : AsyncState<T>
    data class Error(val message: String) : AsyncState<Nothing>
    data object Empty : AsyncState<Nothing>
}

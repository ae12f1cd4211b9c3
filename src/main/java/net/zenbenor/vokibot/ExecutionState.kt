/*
 * Closed set of singleton states; sealed, so a when over them needs no else branch.
 */
package net.zenbenor.vokibot

internal sealed class ExecutionState {
    data object Idle : ExecutionState()
    data object Executing : ExecutionState()
    data object NoAutomation : ExecutionState()
    data object NoTrigger : ExecutionState()
    data object Error : ExecutionState()
    data object Searching : ExecutionState()
}

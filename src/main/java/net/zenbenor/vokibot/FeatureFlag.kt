/*
 * Holds fixed switches; direct activity selection is off.
 */
package net.zenbenor.vokibot

object FeatureFlag {
    val enableDirectActivitySelection = false
}

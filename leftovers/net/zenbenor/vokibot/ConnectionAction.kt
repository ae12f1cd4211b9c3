/*
 * Serializable enum choosing between connecting and disconnecting, encoded by constant name.
 */
package net.zenbenor.vokibot

import kotlinx.serialization.Serializable

@Serializable
enum class ConnectionAction {
    CONNECT,
    DISCONNECT
}

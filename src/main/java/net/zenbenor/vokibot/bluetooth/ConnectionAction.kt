/*
 * Serializable pair of connection commands, encoded by constant name.
 */
package net.zenbenor.vokibot.bluetooth

import kotlinx.serialization.Serializable

@Serializable
enum class ConnectionAction {
    CONNECT,
    DISCONNECT,
}

package net.zenbenor.vokibot.bluetooth

import androidx.compose.runtime.Composable
import kotlinx.serialization.Serializable
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.shared.component.StackedScreen

/**
 * Serializable, so this screen and its editingId can be encoded.
 */
@Serializable
data class BluetoothConnectCommandEditor(
    val editingId: String? = null
) : StackedScreen<Unit>() {
    @Composable
    override fun Screen(nav: StackNavigatorState) {
        // Resolves to the same-named function, not this constructor, because nav and editor are
        // passed.
        BluetoothConnectCommandEditor(
            nav = nav,
            editor = this,
            editingId = editingId
        )
    }
}

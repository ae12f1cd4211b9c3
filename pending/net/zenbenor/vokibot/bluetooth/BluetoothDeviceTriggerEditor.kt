package net.zenbenor.vokibot.bluetooth

import androidx.compose.runtime.Composable
import kotlinx.serialization.Serializable
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.shared.component.StackedScreen

// Stacked screen that edits a Bluetooth device trigger
@Serializable
data class BluetoothDeviceTriggerEditor(val triggerId: String? = null) : StackedScreen<Unit>() {
    /**
     * Calls the three-argument composable of the same name, not this class's one-argument
     * constructor.
     */
    @Composable
    override fun Screen(nav: StackNavigatorState) =
        BluetoothDeviceTriggerEditor(nav, this, triggerId)
}

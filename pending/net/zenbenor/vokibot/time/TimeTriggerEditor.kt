package net.zenbenor.vokibot.time

import androidx.compose.runtime.Composable
import kotlinx.serialization.Serializable
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.shared.component.StackedScreen

@Serializable
data class TimeTriggerEditor(val editingId: String? = null) : StackedScreen<Unit>() {
    @Composable
    override fun Screen(nav: StackNavigatorState) {
        // Resolves to the composable overload taking the navigator, not this class's constructor.
        TimeTriggerEditor(nav, this, editingId)
    }
}

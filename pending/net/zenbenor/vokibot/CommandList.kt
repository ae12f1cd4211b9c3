package net.zenbenor.vokibot

import androidx.compose.runtime.Composable
import kotlinx.serialization.Serializable
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.shared.component.StackedScreen

/**
 * Route interna per la lista comandi.
 */
@Serializable
data object CommandList : StackedScreen<String>() {
    @Composable
    override fun Screen(nav: StackNavigatorState) {
        // This calls the CommandList composable function of the same name with the navigator.
        CommandList(nav)
    }
}

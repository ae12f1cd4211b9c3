/*
 * Lists the command types registered in StorableEntity's registry, read through
 * Command.getRegisteredTypes() and shown by the shared EntityTypePicker. It returns no result
 * (Unit).
 */
package net.zenbenor.vokibot

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.serialization.Serializable
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.shared.component.StackedScreen

@Serializable
data object CommandTypePicker : StackedScreen<Unit>() {
    @Composable
    override fun Screen(nav: StackNavigatorState) {
        EntityTypePicker(
            Command.getRegisteredTypes(),
            nav,
            stringResource(R.string.entity_picker_command_type),
            Modifier.fillMaxSize()
        )
    }
}

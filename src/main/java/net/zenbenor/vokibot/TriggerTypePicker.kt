/*
 * Screen for choosing a trigger type. It passes every trigger type registered in the entity
 * registry to the shared EntityTypePicker, shown full size under a trigger-specific title.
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
data object TriggerTypePicker: StackedScreen<Unit>()
{
  @Composable
  override fun Screen(nav: StackNavigatorState) {
    EntityTypePicker(
      Trigger.getRegisteredTypes(),
      nav = nav,
      title = stringResource(R.string.entity_picker_trigger_type),
      modifier = Modifier.fillMaxSize(),
    )
  }
}

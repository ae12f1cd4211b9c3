package net.zenbenor.vokibot

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import kotlinx.serialization.Serializable

import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.shared.component.StackedScreen

@Serializable
data object TriggerList: StackedScreen<String>() {
  @Composable
  override fun Screen(nav: StackNavigatorState) {
    // Opened from the navigator without a forceReloadTrigger, so the default null applies.
    TriggerList(nav)
  }
}

@Composable
fun TriggerList(nav: StackNavigatorState, forceReloadTrigger: String? = null) {
  EntityListScreen(
    entityClass = Trigger::class,
    manager = TriggerManager(LocalContext.current),
    nav = nav,
    editComponentGetter = { trigger ->
      EntityRegistry.getEditComponent(trigger::class)
    },
    editScreenCreator = { result -> ACEditTrigger(result) },
    emptyMessage = stringResource(R.string.trigger_empty),
    modifier = Modifier.fillMaxSize(),
    retryLabel = stringResource(R.string.trigger_load_error_retry),
    forceReloadTrigger = forceReloadTrigger,
  )
}

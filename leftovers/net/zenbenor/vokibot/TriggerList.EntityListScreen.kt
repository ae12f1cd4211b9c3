// Another version's form of TriggerList (EntityListScreen, TriggerManager, EntityRegistry); never built.
package net.zenbenor.vokibot

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import net.zenbenor.shared.component.StackNavigatorState

@Composable
fun TriggerList(nav: StackNavigatorState, forceReloadTrigger: String? = null) {
  // Passes the generic list screen the Trigger class and a TriggerManager made from the current
  // context. Each trigger's edit component is looked up in EntityRegistry by its runtime class,
  // and forceReloadTrigger is passed on as it is.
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

/*
 * Holds one composable lambda that turns a group key into a localized header and passes it to
 * ListGroupHeader. The key must exactly match a ComponentType constant name, because valueOf
 * throws IllegalArgumentException for any other string.
 */
package net.zenbenor.vokibot.apps

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import net.zenbenor.vokibot.R
import net.zenbenor.vokibot.common.ListGroupHeader

internal object ComposableSingletonsAppComponentListKt {

  // Header shown above each group of components, keyed by the ComponentType name
  internal val componentGroupHeader: @Composable (String) -> Unit = { groupKey: String ->
    val groupType = ComponentType.valueOf(groupKey)
    val headerText = when (groupType) {
      // The when has no else branch and must stay exhaustive, so adding a ComponentType constant
      // will not compile until it gets its own header string here.
      ComponentType.ACTIVITY -> stringResource(id = R.string.command_type_launch_activity)
      ComponentType.RECEIVER -> stringResource(id = R.string.command_type_send_broadcast)
      ComponentType.SERVICE -> stringResource(id = R.string.command_type_start_service)
      ComponentType.PROVIDER -> stringResource(id = R.string.command_type_access_provider)
    }
    ListGroupHeader(headerText)
  }
}

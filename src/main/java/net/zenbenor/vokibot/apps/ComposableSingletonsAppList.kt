/*
 * Keeps two fixed composable lambdas for the filter field, a search label and a clear icon.
 * Because they are vals on an object, each is created once and the same instance is reused.
 */
package net.zenbenor.vokibot.apps

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import net.zenbenor.vokibot.R

internal object ComposableSingletonsAppListKt {

  internal val filterSearchLabel: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.app_list_filter_search_label))
  }

  /**
   * The content description comes from a string resource so accessibility services can describe
   * the clear action, since the icon has no visible text.
   */
  internal val filterClearIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = stringResource(id = R.string.app_list_filter_clear_cd))
  }

}

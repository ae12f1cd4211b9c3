/*
 * Holds the text and icon slot lambdas for adding an extra. Each is an object val, so it is built
 * once and the same instance is passed on every use. The lambdas with a RowScope receiver can only
 * be invoked where a RowScope is in effect, such as a button's content slot.
 */
package net.zenbenor.vokibot.apps

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.zenbenor.vokibot.R

/** Composable singletons for ExtrasEditor (row-scoped slots) */
internal object ComposableSingletonsExtrasEditorKt {

  internal val addTitleText: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.intent_extras_editor_add_title))
  }

  /**
   * The icon's content description is null because the text beside it already names the action.
   * The 4.dp spacer keeps the icon and text apart within the row.
   */
  internal val addButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_add),
        contentDescription = null)
    Spacer(
        modifier = Modifier.size(4.dp))
    Text(
        text = stringResource(id = R.string.intent_extras_editor_add_button))
  }

  /**
   * Unlike the RowScope slots, this label and the title and name lambdas take no receiver, so they
   * fit any plain composable slot.
   */
  internal val addTypeLabel: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.intent_extras_editor_add_type))
  }

  internal val addNameLabel: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.intent_extras_editor_add_name))
  }

  /**
   * Confirm and cancel use the same RowScope receiver type as addButtonContent, so all three fit
   * the same kind of slot.
   */
  internal val addConfirmText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.intent_extras_editor_add_confirm))
  }

  internal val addCancelText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.intent_extras_editor_add_cancel))
  }
}

/*
 * A serializable singleton StackedScreen that ignores its navigator and shows the
 * not_yet_implemented string, centered in a box that fills all the available space.
 */
package net.zenbenor.vokibot

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.serialization.Serializable
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.shared.component.StackedScreen

@Serializable
data object NotYetImplementedEditor : StackedScreen<Unit>() {
  @Composable
  override fun Screen(nav: StackNavigatorState) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
      Text(text = stringResource(R.string.not_yet_implemented))
    }
  }
}

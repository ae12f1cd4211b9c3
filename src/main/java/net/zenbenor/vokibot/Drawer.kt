/*
 * Builds the drawer's content as a padded, vertically scrollable column with two preference
 * categories: settings, and data exchange holding the export and import options.
 */
package net.zenbenor.vokibot

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.zenbenor.shared.component.preferences.PreferenceCategory

@Composable
fun Drawer() {
    Column(
        Modifier
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState())
    ) {
        // The settings category gets an empty content block, so nothing is placed inside it.
        PreferenceCategory(
            stringResource(R.string.dasher_group_settings),
        ) {
        }

        PreferenceCategory(
            title = stringResource(R.string.dasher_group_data_exchange)
        ) {
            ExportOption()
            ImportOption()
        }

        // Adds 32dp of empty space after the last category, at the end of the scrolled content.
        Spacer(modifier = Modifier.height(32.dp))
    }
}

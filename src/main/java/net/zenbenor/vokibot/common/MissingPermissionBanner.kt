/*
 * A warning card for a missing permission, with a button that asks for it where it can be asked
 * for.
 */
package net.zenbenor.vokibot.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.zenbenor.vokibot.R

/** While the permission is missing: [message], and a button that asks for it where Android lets an app ask. */
@Composable
fun MissingPermissionBanner(permissionState: PermissionState, message: String) {
    // Once the permission is granted the banner shows nothing; PermissionState refreshes that
    // flag.
    if (permissionState.isGranted) return
    Card(
        Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(MaterialTheme.colorScheme.errorContainer, MaterialTheme.colorScheme.onErrorContainer),
    ) {
        Column(Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(painterResource(R.drawable.ic_warning), contentDescription = null, Modifier.padding(end = 8.dp))
                Text(message)
            }
            // For WRITE_SECURE_SETTINGS canRequest is false, so only the message is shown.
            if (permissionState.canRequest) {
                // request opens the system dialog or the settings screen, as PermissionState
                // decides.
                TextButton(onClick = { permissionState.request() }, Modifier.align(Alignment.End)) {
                    Text(stringResource(R.string.missing_permission_banner_button_grant_permission))
                }
            }
        }
    }
}

/*
 * Shows a two-option switch between disconnecting everything and disconnecting chosen roles, plus
 * one toggle chip per DisconnectableRole in the chosen-roles mode. The role set is owned by the
 * caller: this composable only reads affectedRoles and proposes a replacement set through
 * onAffectedRolesChange, so the caller must pass the new set back for any chip or button change to
 * show. Only the mode flag is kept here. An empty set is what the full option reports, and
 * switching modes can reset the set.
 */
package net.zenbenor.vokibot

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * Profile selector for Bluetooth editor.
 * Allows user to choose between disconnecting specific roles or all devices,
 * and granularly select which roles to disconnect.
 *
 * @param affectedRoles Current set of roles to disconnect
 * @param onAffectedRolesChange Callback when roles change
 * @param modifier Optional modifier
 */
@Composable
fun BluetoothProfileSelector(
    affectedRoles: Set<DisconnectableRole>,
    onAffectedRolesChange: (Set<DisconnectableRole>) -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once here so that role.getLabel can be called inside the chip label lambdas.
    val context: Context = LocalContext.current
    // Starts selective when affectedRoles already holds roles, and in full mode otherwise;
    // rememberSaveable keeps the choice across recreation.
    var isSelectiveMode by rememberSaveable { mutableStateOf(affectedRoles.isNotEmpty()) }

    Column(modifier = modifier) {
        SingleChoiceSegmentedButtonRow(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Each pair maps a mode flag to its label, with full first and selective second; the
            // list index also sets each button's position-dependent shape.
            val options = listOf(
                false to stringResource(R.string.bluetooth_editor_disconnect_mode_full),
                true to stringResource(R.string.bluetooth_editor_disconnect_mode_selective),
            )
            options.forEachIndexed { index, option ->
                val (isSelective, label) = option
                // Picking full always reports an empty set. Picking selective fills in every role
                // only when the set is currently empty, and otherwise keeps the existing choice.
                // For example, clicking full clears the roles, and a later click on selective
                // checks every role again.
                SegmentedButton(
                    selected = isSelectiveMode == isSelective,
                    onClick = {
                        isSelectiveMode = isSelective
                        if (!isSelective) {
                            // "Disconnect all" mode
                            onAffectedRolesChange(emptySet())
                        } else if (affectedRoles.isEmpty()) {
                            // Switch to selective mode - default to all roles as checked
                            onAffectedRolesChange(DisconnectableRole.entries.toSet())
                        }
                    },
                    shape = SegmentedButtonDefaults.itemShape(index, options.size),
                    label = { Text(label) }
                )
            }
        }

        // Role chips for granular selection
        if (isSelectiveMode) {
            // Only rendered while the local mode flag is selective, so the full mode never shows
            // role chips.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalArrangement = Arrangement.spacedBy(0.dp)
            ) {
                DisconnectableRole.entries.forEach { role ->
                    val isSelected = affectedRoles.contains(role)
                    // The set is rebuilt from affectedRoles as given to this composition, so the
                    // chip only flips once the caller recomposes with the new set.
                    FilterChip(
                        selected = isSelected,
                        onClick = {
                            val newRoles = if (affectedRoles.contains(role)) {
                                affectedRoles - role
                            } else {
                                affectedRoles + role
                            }
                            onAffectedRolesChange(newRoles)
                        },
                        label = {
                            Text(
                                text = role.getLabel(context),
                                style = MaterialTheme.typography.labelSmall
                            )
                        },
                        leadingIcon = {
                            if (affectedRoles.contains(role)) {
                                // The check mark is decorative, hence no content description, and
                                // is drawn only for roles in the current set.
                                Icon(
                                    painter = painterResource(R.drawable.ic_check),
                                    contentDescription = null,
                                    modifier = Modifier.size(FilterChipDefaults.IconSize)
                                )
                            }
                        }
                    )
                }
            }
        }
    }
}

/*
 * Shows a two-segment choice between full and selective disconnect modes and, in selective mode, a
 * wrapping row of filter chips, one for each DisconnectableRole entry. The caller owns the set of
 * affected roles and gets every change through onAffectedRolesChange, while this code holds only
 * the mode flag. Segment clicks go through onModeSelected, which sets the flag and rewrites the
 * set. Chip clicks go through toggleRole, which adds or removes one role. Full mode sends back an
 * empty set, and the chips are composed only while the flag is true.
 */
package net.zenbenor.vokibot.bluetooth

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.zenbenor.vokibot.R

@Composable
fun BluetoothProfileSelector(
    affectedRoles: Set<DisconnectableRole>,
    onAffectedRolesChange: (Set<DisconnectableRole>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once during composition so the chip labels can call role.getLabel, which needs a
    // Context.
    val context = LocalContext.current
    // Mode is local UI state that survives recreation. It starts selective when the caller passes
    // in chosen roles, and in full mode otherwise.
    val isProfileMode = rememberSaveable { createModeState(affectedRoles.isNotEmpty()) }

    Column(modifier = modifier) {
        SingleChoiceSegmentedButtonRow(
            modifier = Modifier.fillMaxWidth(),
        ) {
            modeSegmentedButtons(isProfileMode, affectedRoles, onAffectedRolesChange)
        }

        // In full mode the chips are left out of composition entirely rather than hidden.
        if (isProfileMode.value) {
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalArrangement = Arrangement.spacedBy(0.dp)
            ) {
                roleChips(affectedRoles, onAffectedRolesChange, context)
            }
        }
    }
}

private fun createModeState(selective: Boolean) = mutableStateOf(selective)

@Composable
private fun SingleChoiceSegmentedButtonRowScope.modeSegmentedButtons(
    isProfileMode: MutableState<Boolean>,
    affectedRoles: Set<DisconnectableRole>,
    onAffectedRolesChange: (Set<DisconnectableRole>) -> Unit
) {
    val modes = listOf(
        false to stringResource(R.string.bluetooth_editor_disconnect_mode_full),
        true to stringResource(R.string.bluetooth_editor_disconnect_mode_selective)
    )

    // The index feeds itemShape, so the first segment (index 0, full) and the second (index 1,
    // selective) get the matching outer corners. The count of 2 must stay equal to the size of
    // modes.
    modes.forEachIndexed { index, (mode, text) ->
        SegmentedButton(
            selected = isProfileMode.value == mode,
            onClick = { onModeSelected(mode, affectedRoles, onAffectedRolesChange, isProfileMode) },
            shape = SegmentedButtonDefaults.itemShape(index = index, count = 2)
        ) {
            segmentLabel(text)
        }
    }
}

private fun onModeSelected(
    profileMode: Boolean,
    affectedRoles: Set<DisconnectableRole>,
    onAffectedRolesChange: (Set<DisconnectableRole>) -> Unit,
    isProfileMode: MutableState<Boolean>
) {
    // The flag is set before the caller is notified, so the segment selection moves even if the
    // caller keeps its old set.
    isProfileMode.value = profileMode
    if (profileMode) {
        // Switching to selective with nothing chosen seeds every role, so an empty set becomes all
        // entries. An existing selection is kept as it is.
        if (affectedRoles.isEmpty()) {
            onAffectedRolesChange(DisconnectableRole.entries.toSet())
        }
    } else {
        // Full mode always reports an empty set, even when full was already selected.
        onAffectedRolesChange(emptySet())
    }
}

@Composable
private fun segmentLabel(text: String) {
    Text(
        text = text,
    )
}

@Composable
private fun FlowRowScope.roleChips(
    affectedRoles: Set<DisconnectableRole>,
    onAffectedRolesChange: (Set<DisconnectableRole>) -> Unit,
    context: Context
) {
    // Chips follow the declaration order of DisconnectableRole.entries, not the order of the set.
    DisconnectableRole.entries.forEach { role ->
        val isSelected = affectedRoles.contains(role)
        FilterChip(
            selected = isSelected,
            onClick = { toggleRole(onAffectedRolesChange, affectedRoles, role) },
            label = { roleChipLabel(role, context) },
            leadingIcon = { roleSelectedIcon(affectedRoles, role) }
        )
    }
}

private fun toggleRole(
    onAffectedRolesChange: (Set<DisconnectableRole>) -> Unit,
    affectedRoles: Set<DisconnectableRole>,
    role: DisconnectableRole
) {
    // Builds a new set instead of changing the old one. With {A}, toggling B sends {A, B} and
    // toggling A sends an empty set.
    onAffectedRolesChange(if (affectedRoles.contains(role)) affectedRoles - role else affectedRoles + role)
}

@Composable
private fun roleChipLabel(
    role: DisconnectableRole,
    context: Context
) {
    Text(
        text = role.getLabel(context),
        style = MaterialTheme.typography.labelSmall
    )
}

@Composable
private fun roleSelectedIcon(
    affectedRoles: Set<DisconnectableRole>,
    role: DisconnectableRole
) {
    // The check mark appears only for chosen roles. contentDescription is null because the chip
    // label already names the role.
    if (affectedRoles.contains(role)) {
        Icon(
            painter = painterResource(R.drawable.ic_check),
            contentDescription = null,
            modifier = Modifier.size(FilterChipDefaults.IconSize)
        )
    }
}

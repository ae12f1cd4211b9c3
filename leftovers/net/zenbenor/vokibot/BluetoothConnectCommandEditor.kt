/*
 * Renders an editor screen for a Bluetooth command that connects to or disconnects from a device
 * chosen by name and MAC address. Each field lives in saveable state, so values survive
 * recreation, and every user edit goes through a small handler that writes the state and then
 * marks the discardable state dirty. When an id is given, the stored command is loaded once into
 * the fields, and a saved flag stops it from loading again. Saving builds a command from the
 * trimmed fields, stores it through the repository and pops the navigator. The paired-device list
 * fills the name and MAC fields, and it appears only when an adapter exists and the permission is
 * granted.
 */
package net.zenbenor.vokibot

import android.Manifest
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import android.bluetooth.BluetoothManager
import java.util.Locale
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.vokibot.common.DiscardableState
import net.zenbenor.vokibot.common.EditorHeader
import net.zenbenor.vokibot.common.PermissionState
import net.zenbenor.vokibot.common.TryCommandButton
import net.zenbenor.vokibot.common.rememberDiscardableState
import net.zenbenor.vokibot.common.rememberPermissionState

@Composable
fun BluetoothConnectCommandEditor(
    nav: StackNavigatorState,
    editor: BluetoothConnectCommandEditor,
    editingId: String?,
) {
    val context = LocalContext.current
    // Remembered so the repository is created once per composition instead of on every
    // recomposition.
    val repository = remember { FileDataRepository.fromContext(context) }

    val nameState = rememberSaveable { createNameState() }
    val macState = rememberSaveable { createMacState() }
    val actionState = rememberSaveable { createActionState() }
    // Starts empty; it is filled from a loaded command or by the profile selector.
    val selectedRolesState = rememberSaveable { mutableStateOf<Set<DisconnectableRole>>(emptySet()) }
    val savingState = rememberSaveable { createSavingState() }
    val discardState = rememberDiscardableState(editor, nav)
    // Saveable so that after recreation the restored true value stops the loading effect from
    // overwriting what the user has already edited.
    val loadedState = rememberSaveable { createLoadedState() }

    // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API level S). Older versions
    // get null here.
    val requiredPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        Manifest.permission.BLUETOOTH_CONNECT
    } else {
        null
    }

    val permissionState = rememberPermissionState(requiredPermission)

    // The adapter is null when the system has no BluetoothManager or the device has no Bluetooth.
    // A null adapter hides the whole device section below.
    val bluetoothAdapter = remember {
        context.getSystemService(BluetoothManager::class.java)?.adapter
    }

    // Keyed on the grant result, so the list is rebuilt once permission is granted. Without the
    // grant it stays empty, because reading bonded devices then throws on API S and later. Names
    // are compared lowercase with Locale.ROOT, and devices with a null name sort first: null,
    // "Alpha", "beta".
    val bondedDevices = remember(permissionState.isGranted()) {
        when {
            !permissionState.isGranted() -> emptyList()
            bluetoothAdapter != null -> {
                bluetoothAdapter.bondedDevices
                    ?.sortedBy { it.name?.lowercase(Locale.ROOT) }
                    ?: emptyList()
            }
            else -> emptyList()
        }
    }

    // Runs on first composition and again whenever editingId changes. A null id means a new
    // command, so nothing is loaded.
    LaunchedEffect(editingId) {
        if (editingId != null && !loadedState.value) {
            // The safe cast gives null when the stored command is missing or has another type. The
            // fields then stay empty, but the loaded flag is still set.
            val command = repository.command.load(editingId) as? BluetoothConnectCommand
            command?.let {
                nameState.value = it.deviceName
                macState.value = it.macAddress
                actionState.value = it.action
                selectedRolesState.value = it.affectedRoles
            }
            loadedState.value = true
            // Filling the fields here bypasses the change handlers. Resetting the flag keeps loaded
            // values from counting as unsaved changes; after recreation the restored flag stays.
            discardState.setDirty(false)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {

        // Save stays disabled while a save is running or while the name or MAC is blank, including
        // whitespace-only input.
        EditorHeader(
            icon = painterResource(BluetoothConnectCommand.iconRes),
            label = stringResource(BluetoothConnectCommand.labelRes),
            saveLabel = stringResource(R.string.bluetooth_device_editor_save),
            onSaveClick = createSaveHandler(
                repository = repository,
                nav = nav,
                nameState = nameState,
                macState = macState,
                savingState = savingState,
                editingId = editingId,
                connectionActionState = actionState,
                selectedRolesState = selectedRolesState
            ),
            isSaveEnabled =
                nameState.value.isNotBlank() &&
                        macState.value.isNotBlank() &&
                        !savingState.value,
            isLoading = savingState.value
        )

        BluetoothNameField(
            value = nameState.value,
            onValueChange = createNameChangeHandler(discardState, nameState)
        )

        BluetoothMacField(
            value = macState.value,
            onValueChange = createMacChangeHandler(discardState, macState)
        )

        SingleChoiceSegmentedButtonRow(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The row's receiver scope is passed on because SegmentedButton can only be called
            // inside that scope.
            buildActionButtons(actionState, discardState, this)
        }

        // Roles matter only for disconnecting. If the user switches back to CONNECT, the chosen
        // roles stay in state and are still put into the built command.
        if (actionState.value == ConnectionAction.DISCONNECT) {
            BluetoothProfileSelector(
                selectedRoles = selectedRolesState.value,
                onRolesChanged = createRolesChangeHandler(discardState, selectedRolesState)
            )
        }

        // Unlike save, trying the command also needs the Bluetooth permission.
        val canTryCommand = nameState.value.isNotBlank() &&
                macState.value.isNotBlank() &&
                permissionState.isGranted()

        TryCommandButton(
            canTryCommand,
            createTryCommandAction(
                editingId,
                nameState,
                macState,
                actionState,
                selectedRolesState
            )
        )

        if (bluetoothAdapter != null) {
            HorizontalDivider()

            if (permissionState.isGranted()) {
                PairedDevicesList(
                    devices = bondedDevices,
                    onDeviceSelected = createDeviceSelectHandler(discardState, nameState, macState)
                )
            } else {
                PermissionBanner(
                    createPermissionRequestAction(permissionState)
                )
            }
        }
    }
}

/**
 * Builds the command from the current state values, trimming name and MAC, so " AA:BB " becomes
 * "AA:BB". A null id marks the command as new.
 */
private fun buildCommand(
    editingId: String?,
    name: MutableState<String>,
    mac: MutableState<String>,
    actionState: MutableState<ConnectionAction>,
    selectedRolesState: MutableState<Set<DisconnectableRole>>
) = BluetoothConnectCommand(
    macAddress = mac.value.trim(),
    deviceName = name.value.trim(),
    action = actionState.value,
    id = editingId,
    affectedRoles = selectedRolesState.value
)

private fun createNameState(): MutableState<String> = mutableStateOf("")

private fun createActionState(): MutableState<ConnectionAction> =
    mutableStateOf(ConnectionAction.CONNECT)

@Composable
private fun buildActionButtons(
    actionState: MutableState<ConnectionAction>,
    discardState: DiscardableState,
    rowScope: SingleChoiceSegmentedButtonRowScope
) = with(rowScope) {
    // One button is made per enum entry, in declaration order. itemShape takes the index and count
    // so that only the first and last buttons get rounded outer corners.
    ConnectionAction.entries.forEachIndexed { index, action ->
        SegmentedButton(
            selected = actionState.value == action,
            onClick = createActionSelectionHandler(action, discardState, actionState),
            shape = SegmentedButtonDefaults.itemShape(
                index = index,
                count = ConnectionAction.entries.size
            ),
            label = { ActionLabel(action = action) }
        )
    }
}

/**
 * Returns the result typed as Command, which is what the try button's supplier expects.
 */
private fun createCommand(
    editingId: String?,
    nameState: MutableState<String>,
    macState: MutableState<String>,
    connectionActionState: MutableState<ConnectionAction>,
    affectedRoles: MutableState<Set<DisconnectableRole>>
): Command = buildCommand(
    editingId,
    nameState,
    macState,
    connectionActionState,
    affectedRoles
)

/**
 * The lambda reads the states when it is invoked, not when it is created, so the try button always
 * uses the values at tap time.
 */
private fun createTryCommandAction(
    editingId: String?,
    nameState: MutableState<String>,
    macState: MutableState<String>,
    connectionActionState: MutableState<ConnectionAction>,
    affectedRoles: MutableState<Set<DisconnectableRole>>
): () -> Command = {
    createCommand(
        editingId,
        nameState,
        macState,
        connectionActionState,
        affectedRoles
    )
}

private fun createMacState(): MutableState<String> = mutableStateOf("")

private fun createLoadedState(): MutableState<Boolean> = mutableStateOf(false)

/**
 * The returned lambda reads the states only when clicked, so a handler built during an earlier
 * recomposition still saves the latest values.
 */
private fun createSaveHandler(
    repository: FileDataRepository,
    nav: StackNavigatorState,
    nameState: MutableState<String>,
    macState: MutableState<String>,
    savingState: MutableState<Boolean>,
    editingId: String?,
    connectionActionState: MutableState<ConnectionAction>,
    selectedRolesState: MutableState<Set<DisconnectableRole>>
): () -> Unit = {
    onSaveClicked(
        repository,
        nav,
        nameState,
        macState,
        savingState,
        editingId,
        connectionActionState,
        selectedRolesState
    )
}

private fun createNameChangeHandler(
    discardState: DiscardableState,
    nameState: MutableState<String>
): (String) -> Unit = { value ->
    onNameChanged(discardState, nameState, value)
}

private fun createMacChangeHandler(
    discardState: DiscardableState,
    macState: MutableState<String>
): (String) -> Unit = { value ->
    onMacChanged(discardState, macState, value)
}

private fun createRolesChangeHandler(
    discardState: DiscardableState,
    rolesState: MutableState<Set<DisconnectableRole>>
): (Set<DisconnectableRole>) -> Unit = { roles ->
    onRolesChanged(discardState, rolesState, roles)
}

private fun createActionSelectionHandler(
    action: ConnectionAction,
    discardState: DiscardableState,
    actionState: MutableState<ConnectionAction>
): () -> Unit = { onActionSelected(action, discardState, actionState) }

/**
 * Every user edit goes through a handler like this one: write the state first, then mark the
 * screen dirty so leaving can prompt about unsaved changes.
 */
private fun onNameChanged(
    discardState: DiscardableState,
    nameState: MutableState<String>,
    newName: String
) {
    nameState.value = newName
    discardState.markDirty()
}

private fun onMacChanged(
    discardState: DiscardableState,
    macState: MutableState<String>,
    newMac: String
) {
    macState.value = newMac
    discardState.markDirty()
}

private fun onActionSelected(
    action: ConnectionAction,
    discardState: DiscardableState,
    actionState: MutableState<ConnectionAction>
) {
    actionState.value = action
    discardState.markDirty()
}

/**
 * Because isBlank is true for whitespace-only text, passing this check means the trimmed name and
 * MAC in the saved command are never empty.
 */
private fun onSaveClicked(
    repository: FileDataRepository,
    nav: StackNavigatorState,
    nameState: MutableState<String>,
    macState: MutableState<String>,
    savingState: MutableState<Boolean>,
    editingId: String?,
    connectionActionState: MutableState<ConnectionAction>,
    selectedRolesState: MutableState<Set<DisconnectableRole>>
) {
    // Repeats the enabled check, so a stray call with blank fields saves nothing and stays on the
    // screen.
    if (nameState.value.isBlank() || macState.value.isBlank()) return

    savingState.value = true
    val command = buildCommand(
        editingId,
        nameState,
        macState,
        connectionActionState,
        selectedRolesState
    )
    repository.command.save(command)
    savingState.value = false
    // The navigator pops only after the save call returns.
    nav.pop()
}

/**
 * Only wraps the request call. The grant result comes back through permissionState, which re-keys
 * the bonded device list.
 */
private fun createPermissionRequestAction(
    permissionState: PermissionState
): () -> Unit = { permissionState.request() }

private fun createSavingState(): MutableState<Boolean> = mutableStateOf(false)

/**
 * The new set replaces the stored one completely. Nothing is merged.
 */
private fun onRolesChanged(
    discardState: DiscardableState,
    selectedRolesState: MutableState<Set<DisconnectableRole>>,
    affectedRoles: Set<DisconnectableRole>
) {
    selectedRolesState.value = affectedRoles
    discardState.markDirty()
}

private fun createDeviceSelectHandler(
    discardState: DiscardableState,
    nameState: MutableState<String>,
    macState: MutableState<String>
): (String, String) -> Unit = { deviceName, macAddress ->
    onDeviceSelected(discardState, nameState, macState, deviceName, macAddress)
}

/**
 * Picking a paired device overwrites the name and MAC together, replacing anything typed by hand,
 * and counts as an unsaved change.
 */
private fun onDeviceSelected(
    discardState: DiscardableState,
    nameState: MutableState<String>,
    macState: MutableState<String>,
    deviceName: String,
    macAddress: String
) {
    nameState.value = deviceName
    macState.value = macAddress
    discardState.markDirty()
}

@Composable
private fun ActionLabel(action: ConnectionAction) {
    // Used as an expression, so the when must cover every ConnectionAction. Adding a new entry
    // will not compile until it gets a label here.
    val text = when (action) {
        ConnectionAction.CONNECT -> stringResource(R.string.bluetooth_editor_action_connect)
        ConnectionAction.DISCONNECT -> stringResource(R.string.bluetooth_editor_action_disconnect)
    }
    Text(text)
}

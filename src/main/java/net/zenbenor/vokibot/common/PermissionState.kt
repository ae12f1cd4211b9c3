package net.zenbenor.vokibot.common

import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

/** Whether a runtime permission is granted, and a way to ask for it. */
class PermissionState internal constructor(granted: Boolean, private val ask: () -> Unit) {
    var isGranted by mutableStateOf(granted)
        internal set

    fun request() = ask()
}

@Composable
fun rememberPermissionState(permission: String): PermissionState {
    val context = LocalContext.current
    val holder = remember { arrayOfNulls<PermissionState>(1) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        holder[0]?.isGranted = granted
    }
    return remember(permission) {
        val granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        PermissionState(granted) { launcher.launch(permission) }.also { holder[0] = it }
    }
}

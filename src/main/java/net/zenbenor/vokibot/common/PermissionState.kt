/*
 * Tracks whether a permission is granted and offers a way to ask for it, from Compose.
 * rememberPermissionState makes one PermissionState per permission. Its ask action either launches
 * the runtime permission request or opens the write-settings screen. The launcher's result updates
 * the state directly. OnResume re-reads the permission whenever the screen comes back, which also
 * catches permissions granted in settings.
 */
package net.zenbenor.vokibot.common

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

/**
 * Whether a permission is granted, and a way to ask for it: the system dialog for a runtime
 * permission, the settings screen for WRITE_SETTINGS; WRITE_SECURE_SETTINGS cannot be asked for.
 */
class PermissionState internal constructor(val permission: String, granted: Boolean, private val ask: () -> Unit) {
    /**
     * Observable, so composables that read it recompose when it changes; only code inside the
     * module may set it.
     */
    var isGranted by mutableStateOf(granted)
        internal set

    val canRequest: Boolean
        get() = permission != Manifest.permission.WRITE_SECURE_SETTINGS

    /**
     * For WRITE_SECURE_SETTINGS this does nothing.
     */
    fun request() {
        if (canRequest) ask()
    }
}

@Composable
fun rememberPermissionState(permission: String): PermissionState {
    val context = LocalContext.current
    // The launcher's callback is built before the state exists, so it reaches the state through
    // this holder.
    val holder = remember { arrayOfNulls<PermissionState>(1) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        holder[0]?.isGranted = granted
    }
    // A new permission string builds a new state; the holder then points at that one.
    val state = remember(permission) {
        PermissionState(permission, isGranted(context, permission)) {
            if (permission == Manifest.permission.WRITE_SETTINGS) {
                // WRITE_SETTINGS cannot use the runtime dialog, so the app's write-settings page
                // opens, and the result is read again on resume.
                context.startActivity(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:${context.packageName}")))
            } else {
                launcher.launch(permission)
            }
        }.also { holder[0] = it }
    }
    // Read again on resume: the user may come back from the screen where it was granted.
    OnResume(state) { state.isGranted = isGranted(context, permission) }
    // The same object is returned across recompositions while permission stays the same.
    return state
}

/** WRITE_SETTINGS is an app-op permission: only Settings.System.canWrite tells whether it is granted. */
private fun isGranted(context: Context, permission: String): Boolean =
    if (permission == Manifest.permission.WRITE_SETTINGS) Settings.System.canWrite(context)
    else ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

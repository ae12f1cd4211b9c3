/*
 * Runs a callback whenever the lifecycle owner reaches the resumed state, for as long as the
 * caller stays composed.
 */
package net.zenbenor.vokibot.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/** Runs [onResume] each time the screen resumes; a new [key] observes again with the new [onResume]. */
@Composable
fun OnResume(key: Any?, onResume: () -> Unit) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // A new lifecycle or a new key removes the old observer and adds a new one.
    DisposableEffect(lifecycle, key) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) onResume()
        }
        lifecycle.addObserver(observer)
        // Removing the observer on dispose stops calls after the caller leaves the composition.
        onDispose { lifecycle.removeObserver(observer) }
    }
}

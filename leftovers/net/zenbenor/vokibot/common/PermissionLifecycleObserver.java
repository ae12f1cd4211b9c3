/*
 * Observes lifecycle events. On each one it hands the context, a captured MutableState, the owner
 * and the event to a permission refresh helper: refreshPermissionState for kind 0 and
 * refreshPermissionStates otherwise.
 */
package net.zenbenor.vokibot.common;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class PermissionLifecycleObserver implements LifecycleEventObserver {
	public final Context context;
	public final MutableState state;
	public final int kind;

	public PermissionLifecycleObserver(Context context, MutableState mutableState, int i) {
		this.kind = i;
		this.context = context;
		this.state = mutableState;
	}

	@Override // androidx.lifecycle.LifecycleEventObserver, androidx.lifecycle.LifecycleObserver
	public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
		switch (this.kind) {
			case 0:
				PermissionStateKt.refreshPermissionState(this.context, this.state, lifecycleOwner, event);
				return;
			default:
				PermissionStateKt.refreshPermissionStates(this.context, this.state, lifecycleOwner, event);
				return;
		}
	}
}

/*
 * Adapts a Compose DisposableEffect body to a Kotlin Function1. The lifecycle owner, context and
 * mutable state are captured at construction. When invoke runs, they are handed together with the
 * DisposableEffectScope to one of two PermissionStateKt functions.
 */
package net.zenbenor.vokibot.common;

import android.content.Context;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

public final class PermissionDisposableEffect implements Function1 {
    public final int kind;
    public final Context context;
    public final MutableState state;
    public final LifecycleOwner lifecycleOwner;

    public PermissionDisposableEffect(LifecycleOwner lifecycleOwner, Context context, MutableState mutableState, int i) {
        this.kind = i;
        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return PermissionStateKt.permissionEffect(this.lifecycleOwner, this.context, this.state, (DisposableEffectScope) obj);
            // Kind 0 selects permissionEffect; every other kind value, not only 1, selects
            // permissionRefreshEffect with the same captured values.
            default:
                return PermissionStateKt.permissionRefreshEffect(this.lifecycleOwner, this.context, this.state, (DisposableEffectScope) obj);
        }
    }
}

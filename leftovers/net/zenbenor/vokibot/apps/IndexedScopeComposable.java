/*
 * Routes a three-argument call to one of four composable content functions, chosen by the selector
 * given at construction. Selector 0 expects a String as its first argument for
 * ComposableSingletons$AppComponentListKt.a. The other selectors expect a RowScope and call
 * functions in ComposableSingletons$ExtrasEditorKt.
 */
package net.zenbenor.vokibot.apps;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final /* synthetic */ class IndexedScopeComposable implements Function3 {
    public final /* synthetic */ int selector;

    public /* synthetic */ IndexedScopeComposable(int i) {
        this.selector = i;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.selector) {
            case 0:
                return ComposableSingletons$AppComponentListKt.a((String) obj, (Composer) obj2, (Integer) obj3);
            case 1:
                return ComposableSingletons$ExtrasEditorKt.b((RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 2:
                return ComposableSingletons$ExtrasEditorKt.e((RowScope) obj, (Composer) obj2, (Integer) obj3);
            // Selector 3 and any other unlisted value reach ExtrasEditorKt.f.
            default:
                return ComposableSingletons$ExtrasEditorKt.f((RowScope) obj, (Composer) obj2, (Integer) obj3);
        }
    }
}

/*
 * Stateless Function2 composable that draws the shortcut trigger editor's title content when kind
 * is 0 and its icon content for every other kind, passing on the Composer and the unboxed int.
 */
package net.zenbenor.vokibot.shortcut;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ShortcutComposableLambda implements Function2 {
    public final int kind;

    public ShortcutComposableLambda(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        if (i == 0) {
            return ComposableSingletons$ShortcutTriggerEditorKt.titleContent(composer, intValue);
        }
        return ComposableSingletons$ShortcutTriggerEditorKt.iconContent(composer, intValue);
    }
}

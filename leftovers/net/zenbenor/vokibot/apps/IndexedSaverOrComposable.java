/*
 * Lets one Function2 type stand for two kinds of two-argument callbacks. Selectors 0 to 7 run
 * composable content that takes a Composer and an Integer, and selectors 8 and up run save
 * functions that take a SaverScope plus a value. The selector fixed at construction decides which
 * function runs and how both arguments are cast. The composable cases pass the Integer to their
 * target without unboxing it.
 */
package net.zenbenor.vokibot.apps;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaverScope;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function2;

import net.zenbenor.vokibot.ExtraValue;

public final /* synthetic */ class IndexedSaverOrComposable implements Function2 {
    public final /* synthetic */ int selector;

    public /* synthetic */ IndexedSaverOrComposable(int i) {
        this.selector = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Selectors 8 and 9 and the default branch hand ExtrasEditorKt a Map, an ExtraValue and a
        // List respectively.
        switch (this.selector) {
            case 0:
                // Cases 0 to 7 take content from the AppList, ExtrasEditor and
                // IntentActionSelector singleton holders.
                return ComposableSingletons$AppListKt.a((Composer) obj, (Integer) obj2);
            case 1:
                return ComposableSingletons$AppListKt.b((Composer) obj, (Integer) obj2);
            case 2:
                return ComposableSingletons$ExtrasEditorKt.a((Composer) obj, (Integer) obj2);
            case 3:
                return ComposableSingletons$ExtrasEditorKt.d((Composer) obj, (Integer) obj2);
            case 4:
                return ComposableSingletons$ExtrasEditorKt.c((Composer) obj, (Integer) obj2);
            case 5:
                return ComposableSingletons$IntentActionSelectorKt.a((Composer) obj, (Integer) obj2);
            case 6:
                return ComposableSingletons$IntentActionSelectorKt.b((Composer) obj, (Integer) obj2);
            case 7:
                return ComposableSingletons$IntentActionSelectorKt.c((Composer) obj, (Integer) obj2);
            case 8:
                return ExtrasEditorKt.e((SaverScope) obj, (Map) obj2);
            case 9:
                return ExtrasEditorKt.f((SaverScope) obj, (ExtraValue) obj2);
            // Any selector above 9 lands here, so the List saver is the fallback.
            default:
                return ExtrasEditorKt.k((SaverScope) obj, (List) obj2);
        }
    }
}

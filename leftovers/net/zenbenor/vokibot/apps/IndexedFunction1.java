/*
 * Maps a selector chosen at construction to one of twenty-three single-argument functions spread
 * across classes in this package, so each use site can pass a Function1 that captures no state.
 * The expected argument type depends on the selector: 0 to 5, 8 and 9 take a PublicComponent, 10
 * takes an AppInfo, 11 takes an Integer, and the rest take a String. A value of any other type
 * makes the cast throw ClassCastException.
 */
package net.zenbenor.vokibot.apps;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class IndexedFunction1 implements Function1 {
    public final /* synthetic */ int selector;

    public /* synthetic */ IndexedFunction1(int i) {
        this.selector = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The selector is the only field, so two instances built with the same selector behave
        // identically.
        switch (this.selector) {
            case 0:
                // Cases 0 to 2 call into AppComponentListKt$ComponentListContent$1$1 and cases 3
                // to 5 call into PublicComponentKt$queryPublicComponents$2, each with a
                // PublicComponent.
                return AppComponentListKt$ComponentListContent$1$1.b((PublicComponent) obj);
            case 1:
                return AppComponentListKt$ComponentListContent$1$1.c((PublicComponent) obj);
            case 2:
                return AppComponentListKt$ComponentListContent$1$1.a((PublicComponent) obj);
            case 3:
                return PublicComponentKt$queryPublicComponents$2.c((PublicComponent) obj);
            case 4:
                return PublicComponentKt$queryPublicComponents$2.b((PublicComponent) obj);
            case 5:
                return PublicComponentKt$queryPublicComponents$2.a((PublicComponent) obj);
            case 6:
                return AccessProviderCommand.c((String) obj);
            case 7:
                return AccessProviderCommand.d((String) obj);
            case 8:
                return AppComponentListKt.c((PublicComponent) obj);
            case 9:
                return AppComponentListKt.d((PublicComponent) obj);
            case 10:
                return AppListKt.a((AppInfo) obj);
            case 11:
                return AppListKt.g((Integer) obj);
            case 12:
                return ExtrasEditorKt.t((String) obj);
            case 13:
                return ExtrasEditorKt.j((String) obj);
            case 14:
                return ExtrasEditorKt.x((String) obj);
            case 15:
                return ExtrasEditorKt.a((String) obj);
            case 16:
                return IntentActionSelectorKt.c((String) obj);
            case 17:
                return LaunchActivityCommand.f((String) obj);
            case 18:
                return LaunchActivityCommand.d((String) obj);
            case 19:
                return SendBroadcastCommand.d((String) obj);
            case 20:
                return SendBroadcastCommand.e((String) obj);
            case 21:
                return StartServiceCommand.d((String) obj);
            // Selector 22 and any value outside 0 to 21 fall through to this branch.
            default:
                return StartServiceCommand.c((String) obj);
        }
    }
}

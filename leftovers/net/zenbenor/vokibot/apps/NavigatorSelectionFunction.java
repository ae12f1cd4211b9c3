/*
 * Binds a StackNavigatorState to one of two AppList handlers so it can be passed as a
 * single-argument callback. Selector 0 expects an AppInfo and calls AppList.b; any other selector
 * expects a ComponentSelection and calls AppList.c.
 */
package net.zenbenor.vokibot.apps;

import kotlin.jvm.functions.Function1;

import net.zenbenor.shared.component.StackNavigatorState;

public final /* synthetic */ class NavigatorSelectionFunction implements Function1 {
    /**
     * The handler receives this same navigator instance on every call.
     */
    public final /* synthetic */ StackNavigatorState $navigator;
    public final /* synthetic */ int selector;

    public /* synthetic */ NavigatorSelectionFunction(StackNavigatorState stackNavigatorState, int i) {
        this.selector = i;
        this.$navigator = stackNavigatorState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return AppList.b(this.$navigator, (AppInfo) obj);
            default:
                return AppList.c(this.$navigator, (ComponentSelection) obj);
        }
    }
}

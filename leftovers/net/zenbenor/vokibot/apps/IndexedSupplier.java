/*
 * Exposes one of thirteen no-argument static functions as a Function0, picked by the selector
 * passed to the constructor. Nothing else is captured, so each call forwards to that function and
 * returns its result.
 */
package net.zenbenor.vokibot.apps;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class IndexedSupplier implements Function0 {
    public final /* synthetic */ int selector;

    public /* synthetic */ IndexedSupplier(int i) {
        this.selector = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return AccessProviderCommand.f();
            case 1:
                return AccessProviderCommand.e();
            case 2:
                return AppList.e();
            case 3:
                return AppList.d();
            case 4:
                return ApplicationCommand.b();
            case 5:
                return ApplicationCommandEditor.c();
            case 6:
                return ApplicationCommandEditor.l();
            case 7:
                return ExtraSpec.a();
            case 8:
                return LaunchActivityCommand.c();
            case 9:
                return LaunchActivityCommand.e();
            case 10:
                return ProviderOperation.a();
            case 11:
                return SendBroadcastCommand.c();
            // Selector 12 and any value outside 0 to 11 call StartServiceCommand.e.
            default:
                return StartServiceCommand.e();
        }
    }
}

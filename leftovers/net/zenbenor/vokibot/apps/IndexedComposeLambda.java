/*
 * Bundles a label, a Function1 and an int flag so that one of four composable functions can run
 * later as a Function2 of Composer and Integer. The selector passed in picks the target: 0 calls
 * AppComponentListKt.h, 1 and 2 call two BluetoothComposablesKt functions, and any other value
 * calls MimeFieldKt.c.
 */
package net.zenbenor.vokibot.apps;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.zenbenor.vokibot.bluetooth.BluetoothComposablesKt;
import net.zenbenor.vokibot.common.MimeFieldKt;

public final /* synthetic */ class IndexedComposeLambda implements Function2 {
    public final /* synthetic */ int $flags;
    public final /* synthetic */ String $label;
    public final /* synthetic */ Function1 $onChange;
    public final /* synthetic */ int selector;

    /**
     * The second int is the selector; the first is the one stored as $flags.
     */
    public /* synthetic */ IndexedComposeLambda(String str, int i, int i2, Function1 function1) {
        this.selector = i2;
        this.$label = str;
        this.$onChange = function1;
        this.$flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Fields and arguments are read and cast once before the switch, so every branch sees the
        // same values, and a wrong argument type fails before any target runs.
        int i = this.selector;
        int i2 = this.$flags;
        String str = this.$label;
        Function1 function1 = this.$onChange;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return AppComponentListKt.h(str, function1, i2, composer, intValue);
            case 1:
                return BluetoothComposablesKt.a(str, function1, i2, composer, intValue);
            case 2:
                return BluetoothComposablesKt.h(str, function1, i2, composer, intValue);
            default:
                return MimeFieldKt.c(str, function1, i2, composer, intValue);
        }
    }
}

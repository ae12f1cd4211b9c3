/*
 * Packs one deferred composable call into a single Function2 object. A constructor stores two
 * captured values, an int and a selector. Later, invoke receives a Composer and a boxed int and
 * routes them, by kind, to one of thirty static functions across the animation, canvas, context
 * menu, lazy layout, composition local, retain and app screen code. Each branch casts captured and
 * arg to the types its target expects and passes changed on unchanged, so the stored kind must
 * match the types that were captured. The class keeps no other state, and every field is final.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalContext;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaNImpl;
import androidx.compose.runtime.retain.LocalRetainedValuesStoreKt;
import androidx.compose.runtime.retain.RetainedValuesStore;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.zenbenor.shared.component.StackNavigatorKt;
import net.zenbenor.shared.component.StackNavigatorState;
import net.zenbenor.shared.component.StackedScreen;
import net.zenbenor.shared.component.preferences.PreferenceCategoryKt;
import net.zenbenor.vokibot.AdbPermissionsGuideActivityKt;
import net.zenbenor.vokibot.AutomationEditor;
import net.zenbenor.vokibot.AutomationList;
import net.zenbenor.vokibot.CommandList;
import net.zenbenor.vokibot.CommandTypePicker;
import net.zenbenor.vokibot.NotYetImplementedEditor;
import net.zenbenor.vokibot.TriggerList;
import net.zenbenor.vokibot.TriggerTypePicker;
import net.zenbenor.vokibot.apps.AppComponentList;
import net.zenbenor.vokibot.apps.AppList;
import net.zenbenor.vokibot.apps.ApplicationCommandEditor;
import net.zenbenor.vokibot.bluetooth.BluetoothComposablesKt;
import net.zenbenor.vokibot.bluetooth.BluetoothConnectCommandEditor;
import net.zenbenor.vokibot.bluetooth.BluetoothDeviceTriggerEditor;
import net.zenbenor.vokibot.common.ItemMenuKt;
import net.zenbenor.vokibot.common.PermissionState;
import net.zenbenor.vokibot.common.PermissionStateKt;
import net.zenbenor.vokibot.nfc.NfcTriggerEditor;
import net.zenbenor.vokibot.setting.ChangeSettingCommandEditor;

// Recomposition callback; kind selects which composable is re-invoked.
public final class n implements Function2 {
    /**
     * Second value handed to the target; its expected type depends on kind, such as a
     * StackNavigatorState for the screen branches or a Function2 for the composition local
     * branches.
     */
    public final Object arg;
    /**
     * Int forwarded as-is to every target alongside the Composer; it is never read or changed
     * here.
     */
    public final int changed;
    /**
     * First value handed to the target, usually the receiver object such as a Transition, a screen
     * instance or a ProvidedValue array.
     */
    public final Object captured;
    /**
     * Branch selector read only in invoke; values 0 to 28 pick a named case, and any other value,
     * including 29 or a negative number, falls to the ChangeSettingCommandEditor branch.
     */
    public final int kind;

    /**
     * Stores the four values; the order of the assignments has no effect because all four are
     * plain final writes.
     */
    public n(Object captured, Object arg, int changed, int kind) {
        this.kind = kind;
        this.captured = captured;
        this.arg = arg;
        this.changed = changed;
    }

    /**
     * Gives the same result as the other constructor with the int and the second object swapped in
     * the parameter list, so n(x, 5, y, 3) and n(x, y, 5, 3) build equal objects.
     */
    public n(Object captured, int changed, Object arg, int kind) {
        this.kind = kind;
        this.captured = captured;
        this.changed = changed;
        this.arg = arg;
    }

    /**
     * Called with the Composer and a boxed Integer, which is unboxed with intValue, so a null
     * second argument throws NullPointerException, and a stored value of the wrong runtime type
     * throws ClassCastException at the cast in the chosen branch.
     */
    @Override
    public final Object invoke(Object composer, Object updateFlags) {
        switch (this.kind) {
            case 0:
                // Passes the stored values in the order captured, arg, changed, then the Composer
                // and the unboxed flags; most branches follow this order.
                return Transition.a((Transition) this.captured, this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 1:
                return CanvasKt.c((Modifier) this.captured, (Function1) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 2:
                return ContextMenuScope.b((ContextMenuScope) this.captured, (ContextMenuColors) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 3:
                // This branch places changed before arg, so the target's parameter order differs
                // from the others, and arg is passed uncast.
                return LazyLayoutItemContentFactoryKt.b((LazyLayoutItemProvider) this.captured, this.changed, this.arg, (Composer) composer, ((Integer) updateFlags).intValue());
            case 4:
                return CompositionLocalKt.a((ProvidedValue) this.captured, (Function2) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 5:
                return CompositionLocalKt.d((ProvidedValue[]) this.captured, (Function2) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 6:
                return CompositionLocalKt.c((CompositionLocalContext) this.captured, (Function2) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 7:
                return ComposableLambdaImpl.o((ComposableLambdaImpl) this.captured, this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 8:
                // Here captured must be an Object array and arg the ComposableLambdaNImpl, with
                // changed between them; this is the reverse of case 7, where the lambda object is
                // the captured value.
                return ComposableLambdaNImpl.a((Object[]) this.captured, this.changed, (ComposableLambdaNImpl) this.arg, (Composer) composer, ((Integer) updateFlags).intValue());
            case 9:
                return LocalRetainedValuesStoreKt.a((RetainedValuesStore) this.captured, (Function2) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 10:
                // arg is cast to a StackedScreen array, so a single StackedScreen stored here
                // fails at the cast.
                return StackNavigatorKt.renderScreenStack((StackedScreen) this.captured, (StackedScreen[]) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 11:
                return PreferenceCategoryKt.renderCategory((String) this.captured, (Function2) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 12:
                return AdbPermissionsGuideActivityKt.renderGuideText((String) this.captured, (String) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 13:
                // Cases 13 to 22, 24, 25, 28 and the default share one shape: the screen object as
                // captured and a StackNavigatorState as arg.
                return AutomationEditor.rerenderScreen((AutomationEditor) this.captured, (StackNavigatorState) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 14:
                return AutomationList.updateScreen((AutomationList) this.captured, (StackNavigatorState) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 15:
                return CommandList.invokeScreen((CommandList) this.captured, (StackNavigatorState) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 16:
                return CommandTypePicker.invokeScreen((CommandTypePicker) this.captured, (StackNavigatorState) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 17:
                return NotYetImplementedEditor.recomposeScreen((NotYetImplementedEditor) this.captured, (StackNavigatorState) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 18:
                return TriggerList.recomposeScreen((TriggerList) this.captured, (StackNavigatorState) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 19:
                return TriggerTypePicker.recomposeScreen((TriggerTypePicker) this.captured, (StackNavigatorState) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 20:
                return AppComponentList.recomposeScreen((AppComponentList) this.captured, (StackNavigatorState) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 21:
                return AppList.recomposeScreen((AppList) this.captured, (StackNavigatorState) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 22:
                return ApplicationCommandEditor.rerenderScreen((ApplicationCommandEditor) this.captured, (StackNavigatorState) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 23:
                // captured only has to be a raw List here; the cast does not check the element
                // types.
                return BluetoothComposablesKt.renderDeviceList((List) this.captured, (Function2) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 24:
                return BluetoothConnectCommandEditor.invokeScreen((BluetoothConnectCommandEditor) this.captured, (StackNavigatorState) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 25:
                return BluetoothDeviceTriggerEditor.invokeScreen((BluetoothDeviceTriggerEditor) this.captured, (StackNavigatorState) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 26:
                // Both stored values must be Function0 instances in this branch.
                return ItemMenuKt.renderItemMenu((Function0) this.captured, (Function0) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 27:
                return PermissionStateKt.renderPermissionRequest((PermissionState) this.captured, (String) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 28:
                return NfcTriggerEditor.renderScreen((NfcTriggerEditor) this.captured, (StackNavigatorState) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            // Reached for kind 29 and for every value not listed above, so an out-of-range kind
            // still makes a call rather than throwing.
            default:
                return ChangeSettingCommandEditor.invokeScreen((ChangeSettingCommandEditor) this.captured, (StackNavigatorState) this.arg, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
        }
    }
}

/*
 * Captures three values plus an int for one of fifteen composable calls and replays that call when
 * invoked with a Composer and an Integer. The kind in a selects the target. The general
 * constructor stores its objects in c, d and e, matching the argument order of branches 0 to 10.
 * The other two constructors store fields in the order the app-screen branches read them. The
 * stored int b and the unboxed Integer are passed, unchanged, as the last number arguments of
 * every branch.
 */
package androidx.compose.foundation;

import android.view.View;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.material3.ExposedDropdownMenu_androidKt;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.TimePickerDialogKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.retain.RetainedValuesStoreRegistry;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Density;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

import net.zenbenor.shared.component.StackNavigatorState;
import net.zenbenor.shared.component.StackedScreen;
import net.zenbenor.vokibot.apps.AppComponentListKt;
import net.zenbenor.vokibot.apps.PublicComponent;
import net.zenbenor.vokibot.bluetooth.BluetoothConnectCommandEditor;
import net.zenbenor.vokibot.bluetooth.BluetoothConnectCommandEditorKt;
import net.zenbenor.vokibot.bluetooth.BluetoothDeviceTriggerEditor;
import net.zenbenor.vokibot.bluetooth.BluetoothDeviceTriggerEditorKt;
import net.zenbenor.vokibot.setting.ChangeSettingCommandEditor;
import net.zenbenor.vokibot.setting.ChangeSettingCommandEditorKt;

public final class v implements Function2 {
    public final int a;
    /**
     * c, d and e are untyped and each branch casts them. A kind must therefore be paired with
     * values of the types its branch expects, or invoke throws ClassCastException.
     */
    public final Object c;
    public final Object d;
    public final Object e;
    /**
     * Passed through unchanged in every branch, placed right before the Composer argument.
     */
    public final int b;

    /**
     * The first int lands in b, not a. The kind is the second parameter.
     */
    public v(int changed, int kind, Object first, Object second, Object third) {
        this.a = kind;
        this.c = first;
        this.d = second;
        this.e = third;
        this.b = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Unboxed once before the switch because every branch passes it as its final argument.
        int intValue = ((Integer) obj2).intValue();
        switch (this.a) {
            case 0:
                return CanvasKt.a((Modifier) this.c, (String) this.d, (Function1) this.e, this.b, (Composer) obj, intValue);
            case 1:
                return DefaultTextContextMenuDropdownProvider_androidKt.d((TextContextMenuSession) this.c, (TextContextMenuDataProvider) this.d, (Function0) this.e, this.b, (Composer) obj, intValue);
            case 2:
                return BasicTextContextMenuProviderKt.f((ProvidableCompositionLocal) this.c, (Function5) this.d, (Function2) this.e, this.b, (Composer) obj, intValue);
            case 3:
                return AndroidSelectionHandles_androidKt.c((OffsetProvider) this.c, (Alignment) this.d, (Function2) this.e, this.b, (Composer) obj, intValue);
            case 4:
                return ExposedDropdownMenu_androidKt.a((View) this.c, (Density) this.d, (Function0) this.e, this.b, (Composer) obj, intValue);
            case 5:
                return SegmentedButtonKt.i((Function2) this.c, (Function2) this.d, (PaddingValues) this.e, this.b, (Composer) obj, intValue);
            case 6:
                return TimePickerDialogKt.c((Function2) this.c, (Function2) this.d, (Function3) this.e, this.b, (Composer) obj, intValue);
            case 7:
                // Kinds 7 and 8 pass d without a cast, so any object may be stored there.
                return ComposableLambdaImpl.l((ComposableLambdaImpl) this.c, this.d, this.e, this.b, (Composer) obj, intValue);
            case 8:
                return RetainedValuesStoreRegistry.b((RetainedValuesStoreRegistry) this.c, this.d, (Function2) this.e, this.b, (Composer) obj, intValue);
            case 9:
                return LifecycleEffectKt.a((LifecycleOwner) this.c, (LifecycleResumePauseEffectScope) this.d, (Function1) this.e, this.b, (Composer) obj, intValue);
            case 10:
                return LifecycleEffectKt.f((LifecycleOwner) this.c, (LifecycleStartStopEffectScope) this.d, (Function1) this.e, this.b, (Composer) obj, intValue);
            case 11:
                // Here d is read as the String and c as the component, the reverse of the general
                // constructor's first and second slots. The String-first constructor fills them
                // this way.
                return AppComponentListKt.recomposeAppComponentList((String) this.d, (PublicComponent) this.c, (Function1) this.e, this.b, (Composer) obj, intValue);
            case 12:
                // Kinds 12 to 14 read the navigator state from c, the String from d, and the
                // screen from e, cast to the specific editor type. A screen of any other type
                // fails that cast.
                return BluetoothConnectCommandEditorKt.renderEditor((StackNavigatorState) this.c, (BluetoothConnectCommandEditor) this.e, (String) this.d, this.b, (Composer) obj, intValue);
            case 13:
                return BluetoothDeviceTriggerEditorKt.recomposeBluetoothDeviceTriggerEditor((StackNavigatorState) this.c, (BluetoothDeviceTriggerEditor) this.e, (String) this.d, this.b, (Composer) obj, intValue);
            default:
                // Every kind not matched above, not only 14, ends here and renders the settings
                // editor.
                return ChangeSettingCommandEditorKt.renderChangeSettingCommandEditor((StackNavigatorState) this.c, (ChangeSettingCommandEditor) this.e, (String) this.d, this.b, (Composer) obj, intValue);
        }
    }

    /**
     * Fixes kind 11 and stores the text in d and the component in c to match that branch.
     */
    public v(String text, PublicComponent publicComponent, Function1 function1, int changed) {
        this.a = 11;
        this.d = text;
        this.c = publicComponent;
        this.e = function1;
        this.b = changed;
    }

    /**
     * The caller supplies the kind. Kind 12 or 13 feeds the Bluetooth editor branches, and any
     * unmatched kind reaches the settings editor branch. Kinds 0 to 11 would cast c, d and e to
     * other types.
     */
    public v(StackNavigatorState stackNavigatorState, StackedScreen stackedScreen, String text, int changed, int kind) {
        this.a = kind;
        this.c = stackNavigatorState;
        this.e = stackedScreen;
        this.d = text;
        this.b = changed;
    }
}

/*
 * Lets one class stand in for fifteen different one-argument callbacks, chosen by the integer tag
 * a. Each instance captures three values, b, c and d, at construction. On invoke, the tag selects
 * a branch, which casts those three values and the argument to the parameters of one static
 * function and returns that function's result. The secondary constructor fixes the tag to 11 and
 * rearranges its inputs, so callers of that constructor need not know the field order.
 */
package androidx.compose.foundation

import android.bluetooth.BluetoothAdapter
import android.content.Context

import androidx.compose.foundation.border.BorderLogic
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionStateKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.datastore.core.SimpleActor
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.compose.LifecycleEffectKt
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

import net.zenbenor.shared.component.ChooserDialogKt
import net.zenbenor.vokibot.ExtraValue
import net.zenbenor.vokibot.bluetooth.BluetoothComposablesKt
import net.zenbenor.vokibot.common.DiscardableState
import net.zenbenor.vokibot.common.FreeStringSetFieldKt
import net.zenbenor.vokibot.setting.ChangeSettingCommandEditorKt
import net.zenbenor.vokibot.setting.SettingSpec

/**
 * One-argument callback that forwards the captured [b], [c] and [d] together
 * with the argument to the function selected by [a].
 */
class j(
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val a: Int,
) : Function1<Any?, Any?> {
    /**
     * Tags 0 through 13 each have their own branch, and any other value runs the else branch.
     * Nullable casts let null through, while a non-null value of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(value: Any?): Any? = when (a) {
        0 -> BasicTooltipKt.c(b as String?, c as CoroutineScope?, d as BasicTooltipState?, value as SemanticsPropertyReceiver?)
        // The selection state sits in c, between two separate LongRef holders in b and d. The
        // order matters because the two refs are distinguished only by position.
        1 -> TextFieldSelectionState.k(
            b as Ref.LongRef?,
            c as TextFieldSelectionState?,
            d as Ref.LongRef?,
            value as Offset?,
        )
        2 -> TextFieldSelectionStateKt.a(b as Function0<*>?, c as TextFieldSelectionState?, d as Function0<*>?, value as Offset?)
        3 -> TextFieldSelectionState_androidKt.d(b as TextFieldSelectionState?, c as CoroutineScope?, d as Context?, value as TextContextMenuBuilderScope?)
        // The argument is cast to Throwable here. Case 5 below forwards its argument without any
        // cast.
        4 -> SimpleActor.a(b as Function1<*, *>?, c as SimpleActor<*>?, d as Function2<*, *, *>?, value as Throwable?)
        5 -> Transformations.a(b as Function1<*, *>?, c as Ref.ObjectRef<*>?, d as MediatorLiveData<*>?, value)
        // Cases 6, 7, 8 and 12 all expect a DisposableEffectScope argument. They differ in what
        // the three captured slots must hold.
        6 -> LifecycleEffectKt.o(b as LifecycleOwner?, c as Lifecycle.Event?, d as State<*>?, value as DisposableEffectScope?)
        7 -> LifecycleEffectKt.p(b as LifecycleOwner?, c as LifecycleStartStopEffectScope?, d as Function1<*, *>?, value as DisposableEffectScope?)
        8 -> LifecycleEffectKt.l(b as LifecycleOwner?, c as LifecycleResumePauseEffectScope?, d as Function1<*, *>?, value as DisposableEffectScope?)
        // Cases 9 and 10 differ only in c, which is a RoundRect here and a plain Rect in case 10.
        // Each is drawn with the Brush in d.
        9 -> BorderLogic.e(b as BorderLogic?, c as RoundRect?, d as Brush?, value as DrawScope?)
        10 -> BorderLogic.b(b as BorderLogic?, c as Rect?, d as Brush?, value as DrawScope?)
        // Fields are passed in the order c, d, b, not in declaration order. For example, j(list,
        // fn, "t") through the secondary constructor stores b = "t", c = list, d = fn and a = 11.
        // It then calls chooserOptionItems(list, fn, "t", scope).
        11 -> ChooserDialogKt.chooserOptionItems(c as List<*>?, d as Function1<*, *>?, b as String?, value as LazyListScope?)
        12 -> BluetoothComposablesKt.bluetoothStateEffect(
            b as BluetoothAdapter?,
            c as Context?,
            d as MutableState<*>?,
            value as DisposableEffectScope?,
        )
        13 -> FreeStringSetFieldKt.submitInputText(
            b as Function1<*, *>?,
            c as List<*>?,
            d as MutableState<*>?,
            value as KeyboardActionScope?,
        )
        else -> ChangeSettingCommandEditorKt.onEditorValueChanged(
            b as SettingSpec?,
            c as DiscardableState?,
            d as MutableState<*>?,
            value as ExtraValue?,
        )
    }

    /**
     * Always builds a case-11 callback. Its parameters are named after the fields they fill, so
     * the string lands in b even though it is the last argument here.
     */
    constructor(c: List<*>?, d: Function1<*, *>?, b: String?) : this(b, c, d, 11)
}

/*
 * Serves six different one-argument callbacks from one class, selected by the tag a. Each instance
 * captures two object values, c and d, plus a non-null Int b that is forwarded without a cast. On
 * invoke, the chosen branch casts c, d and the argument, then returns the target function's
 * result. The two secondary constructors preset the tag to 5 and 2 and accept arguments in the
 * order their targets expect.
 */
package androidx.compose.foundation

import androidx.collection.MutableObjectIntMap
import androidx.compose.foundation.lazy.LazyListMeasureResult
import androidx.compose.foundation.lazy.`LazyListState$prefetchScope$1`
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.foundation.text.input.internal.ImeEditCommand_androidKt
import androidx.compose.foundation.text.modifiers.TextStyleProviderNodeKt
import androidx.compose.runtime.Composition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.State
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.text.TextStyle

import kotlin.jvm.internal.Ref

import net.zenbenor.vokibot.apps.AppListKt

/**
 * One-argument callback that forwards the captured [c], [b] and [d] together
 * with the argument to the function selected by [a].
 */
class j0(
    @JvmField val c: Any?,
    @JvmField val b: Int,
    @JvmField val d: Any?,
    @JvmField val a: Int,
) : Function1<Any?, Any?> {
    /**
     * Fixes the tag at 5, which reaches the else branch. The Int comes first here but is stored in
     * b.
     */
    constructor(b: Int, c: State<*>?, d: MutableState<*>?) :
        this(c, b, d, 5)

    /**
     * Tags 0 to 4 have their own branches, and every other tag runs the else branch. In the else
     * branch the argument is cast to non-null Boolean, so a null argument throws instead of being
     * forwarded.
     */
    override fun invoke(value: Any?): Any? = when (a) {
        0 -> ScrollNode.a(
            c as ScrollNode?,
            b,
            d as Placeable?,
            value as Placeable.PlacementScope?,
        )
        1 -> `LazyListState$prefetchScope$1`.a(
            c as Function1<*, *>?,
            b,
            d as LazyListMeasureResult?,
            value as LazyLayoutPrefetchState.PrefetchResultScope?,
        )
        // The target takes c, then d, then b. The constructor at the end of the class accepts its
        // arguments in that same order.
        2 -> ImeEditCommand_androidKt.c(
            c as String?,
            d as List<*>?,
            b,
            value as TextFieldBuffer?,
        )
        3 -> TextStyleProviderNodeKt.a(
            c as Ref.ObjectRef<*>?,
            b,
            d as TextStyle?,
            value as TraversableNode?,
        )
        4 -> RecomposeScopeImpl.a(
            c as RecomposeScopeImpl?,
            b,
            d as MutableObjectIntMap<*>?,
            value as Composition?,
        )
        else -> AppListKt.onAppCheckedChange(
            b,
            c as State<*>?,
            d as MutableState<*>?,
            value as Boolean,
        )
    }

    /**
     * Always builds a case-2 callback, with the string in c, the list in d and the Int in b.
     */
    constructor(c: String?, d: List<*>?, b: Int) :
        this(c, b, d, 2)
}

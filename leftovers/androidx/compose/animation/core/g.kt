/*
 * Turns one stored integer tag into a choice among twenty-nine different one-argument calls, so
 * that a single class can serve as many unrelated callbacks. Each instance holds two captured
 * values, b and c, which are fixed at construction, and the tag a, which picks the target. When
 * invoke runs, the tag selects a branch. That branch casts b, c and the incoming argument to the
 * parameter types of one static function, calls it, and returns its result unchanged. Nothing is
 * cached or shared between calls, so an instance can be invoked any number of times.
 */
package androidx.compose.animation.core

import android.content.Context
import android.os.Bundle
import android.os.Parcel

import androidx.compose.foundation.contextmenu.ContextMenuAreaKt
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.style.StyleOuterNode
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SelectionContainerKt
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionManagerKt
import androidx.compose.foundation.text.selection.SelectionManager_androidKt
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.composer.gapbuffer.changelist.Operations
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt
import androidx.compose.runtime.snapshots.`SnapshotStateList$Companion$CREATOR$1`
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.savedstate.serialization.SavedStateConfiguration

import java.util.concurrent.CompletableFuture

import kotlin.jvm.internal.Ref
import kotlin.sequences.`SequencesKt___SequencesKt$minus$1`

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.future.FutureKt
import kotlinx.serialization.KSerializer

import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.vokibot.EntityTypePickerKt
import net.zenbenor.vokibot.ExtraValue
import net.zenbenor.vokibot.apps.AppComponentList
import net.zenbenor.vokibot.apps.AppComponentListKt
import net.zenbenor.vokibot.apps.ExtraSpec
import net.zenbenor.vokibot.apps.ExtrasEditorKt
import net.zenbenor.vokibot.apps.PublicComponent
import net.zenbenor.vokibot.nfc.NfcDispatchActivity
import net.zenbenor.vokibot.shortcut.ShortcutDispatchActivity

/**
 * One-argument callback that forwards the captured [b] and [c] together with
 * the argument to the function selected by [a].
 */
class g(
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val a: Int,
) : Function1<Any?, Any?> {
    /**
     * The branch is chosen purely by a. Values 0 through 28 each have their own case, and every
     * other value, including negatives and anything above 28, falls into the else branch. The
     * casts are all nullable, so null passes through each slot. A non-null value of the wrong type
     * throws ClassCastException before the target is reached.
     */
    override fun invoke(value: Any?): Any? = when (a) {
        // Cases 0, 2, 3, 4, 5 and 7 all expect a DisposableEffectScope as the argument. Only the
        // types placed in b and c differ, so the tag alone decides which pair is valid.
        0 -> InfiniteTransitionKt.b(b as InfiniteTransition?, c as InfiniteTransition.TransitionAnimationState<*, *>?, value as DisposableEffectScope?)
        1 -> SuspendAnimationKt.c(
            b as Function2<*, *, *>?,
            c as TwoWayConverter<*, *>?,
            value as AnimationScope<*, *>?,
        )
        2 -> Transition.b(b as CoroutineScope?, c as Transition<*>?, value as DisposableEffectScope?)
        3 -> TransitionKt.c(b as SeekableTransitionState<*>?, c as CoroutineScope?, value as DisposableEffectScope?)
        4 -> TransitionKt.f(b as Transition<*>?, c as Transition<*>?, value as DisposableEffectScope?)
        5 -> TransitionKt.i(b as Transition<*>?, c as Transition<*>.DeferredAnimation<*, *>?, value as DisposableEffectScope?)
        // Here b is forwarded without any cast, so it accepts any value. Only c and the argument
        // are type-checked.
        6 -> TransitionKt.b(b, c as CoroutineScope?, value as Function0<*>?)
        7 -> TransitionKt.h(b as Transition<*>?, c as Transition<*>.TransitionAnimationState<*, *>?, value as DisposableEffectScope?)
        8 -> ContextMenuAreaKt.c(b as Function0<*>?, c as ContextMenuState?, value as Offset?)
        9 -> StyleOuterNode.a(b as Ref.ObjectRef<*>?, c as StyleOuterNode?, value as TraversableNode?)
        10 -> SelectionContainerKt.l(b as CoroutineScope?, c as Clipboard?, value as AnnotatedString?)
        11 -> SelectionManager.b(b as SelectionManager?, c as Function1<*, *>?, value as Selection?)
        12 -> SelectionManagerKt.b(b as SelectionManager?, c as ContextMenuState?, value as ContextMenuScope?)
        13 -> SelectionManager_androidKt.h(b as SelectionManager?, c as Context?, value as TextContextMenuBuilderScope?)
        // Cases 14 and 15 have the same shape but target Operations classes from two different
        // packages. The argument is forwarded uncast in both, so only the tag keeps b matched to
        // the right class.
        14 -> Operations.a(b as Operations?, c as String?, value)
        15 -> androidx.compose.runtime.composer.linkbuffer.changelist.Operations.a(
            b as androidx.compose.runtime.composer.linkbuffer.changelist.Operations?,
            c as String?,
            value,
        )
        // The argument is cast to a nullable Int. A boxed Integer or null is accepted, but a Long
        // such as 3L throws ClassCastException.
        16 -> `SnapshotStateList$Companion$CREATOR$1`.a(b as Parcel?, c as ClassLoader?, value as Int?)
        17 -> FontFamilyResolverImpl.c(b as FontFamilyResolverImpl?, c as TypefaceRequest?, value as Function1<*, *>?)
        18 -> TypefaceRequestCache.a(b as TypefaceRequestCache?, c as TypefaceRequest?, value as TypefaceResult?)
        // Both b and the argument must be EditCommand, with the processor placed in the middle
        // slot c.
        19 -> EditProcessor.a(b as EditCommand?, c as EditProcessor?, value as EditCommand?)
        20 -> SerializableSaverKt.a(b as KSerializer<*>?, c as SavedStateConfiguration?, value as Bundle?)
        // Only b is checked here. Both c and the argument pass through uncast.
        21 -> `SequencesKt___SequencesKt$minus$1`.a(b as Ref.BooleanRef?, c, value)
        22 -> HandlerContext.c(b as HandlerContext?, c as androidx.constraintlayout.motion.widget.a_2?, value as Throwable?)
        // Cases 22 and 23 both take a Throwable as the argument. Passing null is allowed by the
        // casts.
        23 -> FutureKt.b(b as CompletableFuture<*>?, c as Deferred<*>?, value as Throwable?)
        24 -> EntityTypePickerKt.entityTypePickerItems(b as List<*>?, c as StackNavigatorState?, value as LazyListScope?)
        25 -> AppComponentList.selectComponent(b as StackNavigatorState?, c as AppComponentList?, value as PublicComponent?)
        26 -> AppComponentListKt.onComponentSelected(b as Function1<*, *>?, c as PublicComponent?, value as PublicComponent?)
        27 -> ExtrasEditorKt.onExtraValueChanged(b as Function2<*, *, *>?, c as ExtraSpec?, value as ExtraValue?)
        // This case and the else branch both expect an activity of the same class in b and c and a
        // String argument. The else branch is also reached by any tag of 29 or more.
        28 -> NfcDispatchActivity.editTriggerAndFinish(b as NfcDispatchActivity?, c as NfcDispatchActivity?, value as String?)
        else -> ShortcutDispatchActivity.handleShortcutTrigger(b as ShortcutDispatchActivity?, c as ShortcutDispatchActivity?, value as String?)
    }
}

/*
 * Implements Kotlin's zero-argument function type with behavior fixed at construction by an
 * integer id, so one class can serve as many different callbacks. Each invoke call switches on
 * that id and forwards to one static method with no arguments. Cases 0 to 3, 11 and 12 produce a
 * boolean that is boxed before it is returned, while every other case returns the callee's result
 * directly. The id is the only state, so invoke calls need no particular order.
 */
package androidx.window.embedding;

import androidx.window.layout.WindowInfoTracker;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.debug.internal.DebugProbesImpl;
import kotlinx.serialization.json.JsonElementSerializer;

import net.zenbenor.shared.DebugUtilsKt;
import net.zenbenor.shared.component.OneTimeNoticeKt;
import net.zenbenor.shared.component.StackNavigatorState;
import net.zenbenor.shared.component.preferences.SwitchPreferenceKt;
import net.zenbenor.vokibot.AdbPermissionsGuideActivityKt;
import net.zenbenor.vokibot.Automation;
import net.zenbenor.vokibot.AutomationEditor;
import net.zenbenor.vokibot.AutomationList;
import net.zenbenor.vokibot.Command;
import net.zenbenor.vokibot.CommandList;
import net.zenbenor.vokibot.CommandTypePicker;
import net.zenbenor.vokibot.ExtraType;

/**
 * Shared zero-argument function whose body is chosen by {@code id}.
 */
public final class FunctionDispatcher implements Function0 {
    /**
     * Selects which branch of invoke runs; it is final, so each instance always dispatches to the
     * same target.
     */
    public final int id;

    /**
     * Any int is accepted without a check, because every value outside 0 to 28 falls through to
     * the default branch.
     */
    public FunctionDispatcher(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        // Holds the result only for the boolean-producing cases; every other case returns before
        // this variable would be read.
        boolean f;
        // The switch runs again on each call, so the forwarded method is called again every time
        // rather than its result being kept.
        switch (this.id) {
            // Cases 0 to 3 break instead of returning, so their primitive result reaches the
            // boxing step at the end.
            case 0:
                f = SafeActivityEmbeddingComponentProvider.f();
                break;
            case 1:
                f = SafeActivityEmbeddingComponentProvider.v();
                break;
            case 2:
                f = SafeActivityEmbeddingComponentProvider.W();
                break;
            case 3:
                f = SafeActivityEmbeddingComponentProvider.a0();
                break;
            case 4:
                // From here on, apart from cases 11 and 12, each case returns the callee's result
                // unchanged and skips the boxing step.
                return WindowInfoTracker.Companion.a();
            case 5:
                return DebugProbesImpl.a();
            case 6:
                return JsonElementSerializer.d();
            case 7:
                return JsonElementSerializer.b();
            case 8:
                return JsonElementSerializer.c();
            case 9:
                return JsonElementSerializer.f();
            case 10:
                return JsonElementSerializer.e();
            case 11:
                f = DebugUtilsKt.initialDebugFlag();
                break;
            case 12:
                f = DebugUtilsKt.defaultDebugFlag();
                break;
            case 13:
                return OneTimeNoticeKt.createNoticeState();
            case 14:
                return StackNavigatorState.createInitialStack();
            case 15:
                return SwitchPreferenceKt.doNothing();
            case 16:
                return AdbPermissionsGuideActivityKt.createGuideState();
            case 17:
                return Automation.createFieldSerializer();
            case 18:
                return AutomationEditor.createNameState();
            case 19:
                return AutomationEditor.createTriggerIdState();
            case 20:
                return AutomationEditor.createCommandIdsState();
            case 21:
                return AutomationList.createSerializer();
            case 22:
                return Command.getPolymorphicSerializer();
            case 23:
                return CommandList.getObjectSerializer();
            case 24:
                return CommandTypePicker.getObjectSerializer();
            case 25:
                return ExtraType.createSerializer();
            case 26:
                return ExtraType.createFieldSerializer();
            case 27:
                return ExtraType.Boolean.createSerializer();
            case 28:
                return ExtraType.Enum.createSerializer();
            // Catches ids 29 and above as well as negative ids; for example, both 29 and -1 return
            // the Flags serializer, the same as an id of 28 plus one.
            default:
                return ExtraType.Flags.createSerializer();
        }
        // Boxes the boolean from cases 0 to 3, 11 and 12, because invoke must return an Object.
        return Boolean.valueOf(f);
    }
}

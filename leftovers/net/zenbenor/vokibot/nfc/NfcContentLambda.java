/*
 * Composable content body, as a Function2 taking a Composer and a boxed int, that forwards
 * captured dispatch data to either the NFC or the shortcut dispatch activity's static content
 * function. The constructor used fixes kind, and kind decides how the shared fields are cast back
 * in invoke. Fields typed as ComponentActivity or Object must therefore hold the classes that
 * constructor stored.
 */
package net.zenbenor.vokibot.nfc;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

import net.zenbenor.vokibot.FileDataRepository;
import net.zenbenor.vokibot.Trigger;
import net.zenbenor.vokibot.shortcut.ShortcutDispatchActivity;

public final class NfcContentLambda implements Function2 {
    public final int kind;
    public final Trigger trigger;
    public final ComponentActivity activity;
    public final String text;
    public final String otherText;
    public final ComponentActivity otherActivity;
    public final Object extra;

    /**
     * Sets kind 0; both activity fields hold NfcDispatchActivity instances and extra holds the
     * MutableState.
     */
    public NfcContentLambda(Trigger trigger, NfcDispatchActivity nfcDispatchActivity, String str, String str2, NfcDispatchActivity nfcDispatchActivity2, MutableState mutableState) {
        this.kind = 0;
        this.trigger = trigger;
        this.activity = nfcDispatchActivity;
        this.text = str;
        this.otherText = str2;
        this.otherActivity = nfcDispatchActivity2;
        this.extra = mutableState;
    }

    /**
     * Sets kind 1 with extra holding the FileDataRepository; the arguments come in the order
     * activity, text, other activity, other text, unlike the NFC constructor, though they fill the
     * same fields.
     */
    public NfcContentLambda(Trigger trigger, ShortcutDispatchActivity shortcutDispatchActivity, String str, ShortcutDispatchActivity shortcutDispatchActivity2, String str2, FileDataRepository fileDataRepository) {
        this.kind = 1;
        this.trigger = trigger;
        this.activity = shortcutDispatchActivity;
        this.text = str;
        this.otherActivity = shortcutDispatchActivity2;
        this.otherText = str2;
        this.extra = fileDataRepository;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // obj2 is unboxed from Integer here, so a null second argument throws
                // NullPointerException before the content function runs.
                return NfcDispatchActivity.invokeDispatcherContent(this.trigger, (NfcDispatchActivity) this.activity, this.text, this.otherText, (NfcDispatchActivity) this.otherActivity, (MutableState) this.extra, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ShortcutDispatchActivity.invokeDispatcherContent(this.trigger, (ShortcutDispatchActivity) this.activity, this.text, (ShortcutDispatchActivity) this.otherActivity, this.otherText, (FileDataRepository) this.extra, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}

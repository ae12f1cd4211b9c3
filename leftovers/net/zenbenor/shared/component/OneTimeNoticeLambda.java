/*
 * Holds the arguments of a one-time notice and replays them through Function2, sending them to
 * renderOneTimeNotice when variant is 0 and to renderOneTimeNoticeContent for any other value.
 */
package net.zenbenor.shared.component;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class OneTimeNoticeLambda implements Function2 {
    public final int variant;
    public final String noticeId;
    public final String title;
    public final String message;
    public final String buttonText;
    public final Function2 content;
    /**
     * changed and defaults are ints captured at construction and forwarded unchanged. They are
     * separate from the changedArg int supplied on each invoke, and the render call receives both.
     */
    public final int changed;
    public final int defaults;

    public OneTimeNoticeLambda(String noticeId, String title, String message, String buttonText, Function2 content, int changed, int defaults, int variant) {
        this.variant = variant;
        this.noticeId = noticeId;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        switch (this.variant) {
            case 0:
                // changedArg is unboxed, so a null argument fails with NullPointerException before
                // the render call.
                return OneTimeNoticeKt.renderOneTimeNotice(this.noticeId, this.title, this.message, this.buttonText, this.content, this.changed, this.defaults, (Composer) composer, ((Integer) changedArg).intValue());
            default:
                return OneTimeNoticeKt.renderOneTimeNoticeContent(this.noticeId, this.title, this.message, this.buttonText, this.content, this.changed, this.defaults, (Composer) composer, ((Integer) changedArg).intValue());
        }
    }
}

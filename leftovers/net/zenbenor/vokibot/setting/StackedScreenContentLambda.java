/*
 * Composable Function2 that renders one stacked screen. It captures the screen, the navigator
 * state and an int flags value, then forwards them with the Composer and int passed to invoke to
 * the setting list, settings-page command editor or shortcut trigger editor renderer.
 */
package net.zenbenor.vokibot.setting;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import net.zenbenor.shared.component.StackNavigatorState;
import net.zenbenor.shared.component.StackedScreen;
import net.zenbenor.vokibot.settingspage.SettingsPageCommandEditor;
import net.zenbenor.vokibot.shortcut.ShortcutTriggerEditor;

public final class StackedScreenContentLambda implements Function2 {
    public final StackedScreen screen;
    public final StackNavigatorState navigatorState;
    public final int flags;
    public final int kind;

    /**
     * The screen is stored as StackedScreen but downcast by kind in invoke. Kind 0 needs a
     * SettingList, 1 a SettingsPageCommandEditor, and any other value a ShortcutTriggerEditor.
     */
    public StackedScreenContentLambda(StackedScreen stackedScreen, StackNavigatorState stackNavigatorState, int i, int i2) {
        this.kind = i2;
        this.screen = stackedScreen;
        this.navigatorState = stackNavigatorState;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return SettingList.invokeScreen((SettingList) this.screen, this.navigatorState, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return SettingsPageCommandEditor.screenUpdate((SettingsPageCommandEditor) this.screen, this.navigatorState, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ShortcutTriggerEditor.renderScreen((ShortcutTriggerEditor) this.screen, this.navigatorState, this.flags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}

/*
 * Single-argument Function1 whose behaviour is fixed by kind alone; it captures nothing, casts its
 * argument to the type the chosen target expects, and returns that target's result. Kinds 0 and 1
 * take a Context, 2 and 3 parse or describe a page String, 4 and 5 map a SettingsPage, 6 and 7
 * build a ShortcutTrigger from a String, 8 takes creation extras, and any other kind takes a
 * descriptor builder.
 */
package net.zenbenor.vokibot.setting;

import android.content.Context;

import androidx.lifecycle.viewmodel.CreationExtrasKt;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.builtins.InstantComponentSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

import net.zenbenor.vokibot.settingspage.SettingsPage;
import net.zenbenor.vokibot.settingspage.SettingsPageCommand;
import net.zenbenor.vokibot.settingspage.SettingsPageCommandEditor;
import net.zenbenor.vokibot.shortcut.ShortcutTrigger;

public final class SettingsDispatchFunction implements Function1 {
    public final int kind;

    public SettingsDispatchFunction(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A mismatch between kind and argument type surfaces as a ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                return SettingSpecKt.currentValue((Context) obj);
            case 1:
                return SettingSpecKt.availableValues((Context) obj);
            case 2:
                return SettingsPageCommand.parsePage((String) obj);
            case 3:
                return SettingsPageCommand.describePage((String) obj);
            case 4:
                return SettingsPageCommandEditor.pageKey((SettingsPage) obj);
            case 5:
                return SettingsPageCommandEditor.categoryName((SettingsPage) obj);
            case 6:
                return ShortcutTrigger.fromName((String) obj);
            case 7:
                return ShortcutTrigger.fromId((String) obj);
            case 8:
                return CreationExtrasKt.a((MutableCreationExtras) obj);
            default:
                return InstantComponentSerializer.a((ClassSerialDescriptorBuilder) obj);
        }
    }
}

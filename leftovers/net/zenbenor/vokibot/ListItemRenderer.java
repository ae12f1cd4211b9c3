/*
 * Draws a single list row for an item as a three-argument function of item, Composer and Integer,
 * capturing the navigator, repository and context that the row needs. Selector 0 draws an
 * automation row and any other value a trigger row.
 */
package net.zenbenor.vokibot;

import android.content.Context;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import net.zenbenor.shared.component.StackNavigatorState;

public final class ListItemRenderer implements Function3 {
    public final Context context;
    public final StackNavigatorState navigator;
    public final FileDataRepository repository;
    // Chooses which list item invoke() draws.
    public final int selector;

    /**
     * Constructor argument order selects the mode: navigator, context, repository gives selector 1
     * for trigger rows, while navigator, repository, context gives selector 0 for automation rows.
     */
    public ListItemRenderer(StackNavigatorState stackNavigatorState, Context context, FileDataRepository fileDataRepository) {
        this.selector = 1;
        this.navigator = stackNavigatorState;
        this.context = context;
        this.repository = fileDataRepository;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The first argument is cast to Automation or Trigger to match the selector, so an item of
        // the other type throws ClassCastException.
        switch (this.selector) {
            case 0:
                return AutomationList.drawAutomationItem(this.navigator, this.repository, this.context, (Automation) obj, (Composer) obj2, (Integer) obj3);
            default:
                return TriggerListKt.TriggerListItem(this.navigator, this.context, this.repository, (Trigger) obj, (Composer) obj2, (Integer) obj3);
        }
    }

    public ListItemRenderer(StackNavigatorState stackNavigatorState, FileDataRepository fileDataRepository, Context context) {
        this.selector = 0;
        this.navigator = stackNavigatorState;
        this.repository = fileDataRepository;
        this.context = context;
    }
}

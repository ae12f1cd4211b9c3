package net.zenbenor.vokibot.time

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import net.zenbenor.shared.log
import net.zenbenor.vokibot.Automation
import net.zenbenor.vokibot.FileDataRepository

/**
 * Receives alarm broadcasts for time triggers.
 *
 * The trigger is loaded synchronously and re-armed, then the matching automation is executed
 * synchronously.
 */
class TimeTriggerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val triggerId = TimeScheduler.triggerIdFrom(intent) ?: run {
            log("TimeTriggerReceiver: missing trigger id in $intent")
            return
        }

        log("TimeTriggerReceiver: alarm fired for $triggerId")

        val repository = FileDataRepository.fromContext(context)
        (repository.trigger.load(triggerId) as? TimeTrigger)?.schedule(context)

        // Still runs when the trigger failed to load.
        if (!Automation.executeByTrigger(repository, triggerId, context)) {
            log("TimeTriggerReceiver: No automation for $triggerId")
        }
    }
}

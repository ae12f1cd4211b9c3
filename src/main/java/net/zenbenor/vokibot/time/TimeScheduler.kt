/*
 * Schedules and cancels one wake-up alarm per time trigger and reads the trigger id back out of
 * the delivered broadcast. schedule and cancel both build their PendingIntent through
 * pendingIntent, so the one cancel builds matches the alarm set earlier. triggerIdFrom reads the
 * extra that pendingIntent writes, and the key stays private to this object.
 * LocalDateTimeIsoSerializer and Recurrence describe the stored time and how it repeats.
 */
package net.zenbenor.vokibot.time

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** How a time trigger repeats. */
enum class Recurrence { None, Daily, Weekly }

/** A local date and time as ISO-8601 text, e.g. 2026-12-15T08:30. */
object LocalDateTimeIsoSerializer : KSerializer<LocalDateTime> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LocalDateTimeIso", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: LocalDateTime) = encoder.encodeString(value.toString())
    override fun deserialize(decoder: Decoder): LocalDateTime = LocalDateTime.parse(decoder.decodeString())
}

/** One alarm per time trigger, delivered as a broadcast to [TimeTriggerReceiver]. */
object TimeScheduler {
    private const val EXTRA_TRIGGER_ID = "net.zenbenor.vokibot.time.TRIGGER_ID"

    /**
     * All alarms share request code 0, and extras play no part in matching PendingIntents, so the
     * per-id data URI is what keeps two triggers apart. FLAG_UPDATE_CURRENT rewrites the extras of
     * an existing match.
     */
    private fun pendingIntent(context: Context, id: String): PendingIntent {
        val intent = Intent(context, TimeTriggerReceiver::class.java)
            .setData(Uri.fromParts("vokibot-time", id, null))
            .putExtra(EXTRA_TRIGGER_ID, id)
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /** Sets the alarm of trigger [id] at [at] (the device's time zone), replacing an earlier one. */
    fun schedule(context: Context, id: String, at: LocalDateTime) {
        val alarmManager = context.getSystemService(AlarmManager::class.java) ?: return
        // The local time is read in the device zone; for example, 2030-01-01T08:00 with UTC as the
        // default zone gives 1893484800000.
        val millis = at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val operation = pendingIntent(context, id)
        // From Android 12, exact alarms need the user's permission; without it the alarm falls
        // back to an inexact one that may fire late.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, millis, operation)
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, millis, operation)
        }
    }

    fun cancel(context: Context, id: String) {
        context.getSystemService(AlarmManager::class.java)?.cancel(pendingIntent(context, id))
    }

    fun triggerIdFrom(intent: Intent): String? = intent.getStringExtra(EXTRA_TRIGGER_ID)
}

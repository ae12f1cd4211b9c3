/*
 * Models a trigger that fires at a time of day, either once, daily, or weekly on a chosen set of
 * weekdays. It works out its next firing moment relative to a supplied "now". That result feeds
 * both the human-readable descriptions and schedule, which either hands the moment to
 * TimeScheduler under the trigger's id or cancels that id when nothing remains. Instances
 * round-trip through JSON via the shared jsonConfig, and the companion supplies the entity
 * metadata, registration and a bulk reschedule of every stored time trigger.
 */
package net.zenbenor.vokibot.time

import android.content.Context
import android.text.format.DateUtils
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import net.zenbenor.vokibot.EntityMetadata
import net.zenbenor.vokibot.FileDataRepository
import net.zenbenor.vokibot.R
import net.zenbenor.vokibot.StorableEntity
import net.zenbenor.vokibot.Trigger
import net.zenbenor.vokibot.jsonConfig
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.UUID
import kotlin.reflect.KClass

@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class TimeTrigger(
    @Serializable(with = LocalDateTimeIsoSerializer::class)
    val startAt: LocalDateTime,
    val displayName: String,
    override val id: String = UUID.randomUUID().toString(),
    val recurrence: Recurrence,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @Serializable(with = WeekdaysSerializer::class)
    val weekdays: Set<DayOfWeek> = emptySet(),
) : Trigger() {

    override val type: String = typeKey

    // A null id gets a freshly generated one.
    constructor(
        id: String?,
        startAt: LocalDateTime,
        displayName: String,
        recurrence: Recurrence,
        weekdays: Set<DayOfWeek> = emptySet(),
    ) : this(startAt, displayName, id ?: UUID.randomUUID().toString(), recurrence, weekdays)

    override val iconRes: Int
        get() = Companion.iconRes

    override val description: String
        get() = displayName

    /**
     * A blank displayName yields only the relative next-occurrence text. Otherwise the schedule
     * text and the relative text are joined with " | ", so displayName itself is not part of this
     * result.
     */
    override fun description(context: Context): String {
        if (displayName.isBlank()) {
            return nextOccurrenceHumanized(context, LocalDateTime.now())
        }

        return listOf(
            scheduleDescription(context),
            nextOccurrenceHumanized(context, LocalDateTime.now())
        ).joinToString(" | ")
    }

    override fun getTitle(context: Context): String {
        return displayName.ifBlank { scheduleDescription(context) }
    }

    private fun weekdaysDescription(context: Context): String {
        val locale = context.resources.configuration.locales[0]
        // One weekday gives its full localized name. Several are sorted in DayOfWeek order, Monday
        // first, and shortened, so {FRIDAY, MONDAY} becomes e.g. "Mon, Fri". Names use the first
        // configured locale.
        return if (weekdays.size == 1) {
            weekdays.first().getDisplayName(TextStyle.FULL, locale)
        } else {
            weekdays.sorted().joinToString(", ") {
                it.getDisplayName(
                    TextStyle.SHORT,
                    locale
                )
            }
        }
    }

    /**
     * Returns null when no occurrence remains. Daily and Weekly use only the time of day from
     * startAt and ignore its date. isAfter is strict, so a now exactly at the start time counts as
     * already passed. Example: Daily at 08:00 with now Tuesday 09:30 gives Wednesday 08:00.
     */
    fun nextOccurrence(now: LocalDateTime): LocalDateTime? {
        val todayAtStartTime = now.toLocalDate().atTime(startAt.toLocalTime())
        return when (recurrence) {
            Recurrence.None ->
                if (startAt.isAfter(now)) startAt else null

            Recurrence.Daily ->
                if (todayAtStartTime.isAfter(now)) todayAtStartTime else todayAtStartTime.plusDays(1)

            Recurrence.Weekly -> {
                // Without this guard, the sequence search below would never find a match and would
                // not terminate.
                if (weekdays.isEmpty()) return null
                if (todayAtStartTime.isAfter(now) && weekdays.contains(todayAtStartTime.dayOfWeek)) {
                    todayAtStartTime
                } else {
                    // With at least one weekday, a match turns up within seven days. Example:
                    // weekdays {MONDAY}, start 08:00, now Monday 09:30, giving the following
                    // Monday 08:00.
                    generateSequence(todayAtStartTime.plusDays(1)) { it.plusDays(1) }
                        .first { it.dayOfWeek in weekdays }
                }
            }
        }
    }

    fun nextOccurrenceHumanized(context: Context, now: LocalDateTime): String {
        val nextOccurrence = nextOccurrence(now)
            ?: return context.getString(R.string.time_trigger_description_expired)

        // Both times are converted to epoch millis in the system default zone. Spans are rounded
        // to minute resolution, with no extra formatting flags.
        return DateUtils.getRelativeTimeSpanString(
            nextOccurrence.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
            now.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
            DateUtils.MINUTE_IN_MILLIS,
            0
        ).toString()
    }

    /**
     * Cancels any pending schedule kept under this trigger's id.
     */
    override fun onRemoved(context: Context) {
        TimeScheduler.cancel(context, id)
    }

    /**
     * A null next occurrence, such as a one-shot trigger whose time has passed, cancels the
     * pending entry instead of leaving it scheduled.
     */
    fun schedule(context: Context) {
        val now = LocalDateTime.now()
        val nextOccurrence = nextOccurrence(now)

        if (nextOccurrence != null) {
            TimeScheduler.schedule(context, id, nextOccurrence)
        } else {
            TimeScheduler.cancel(context, id)
        }
    }

    fun scheduleDescription(context: Context): String {
        return when (recurrence) {
            Recurrence.None ->
                startAt.format(DateTimeFormatter.ofPattern(DESCRIPTION_FORMAT))
            Recurrence.Daily ->
                context.getString(
                    R.string.time_trigger_description_daily,
                    startAt.format(DateTimeFormatter.ofPattern(TIME_FORMAT))
                )
            Recurrence.Weekly -> {
                // Mirrors the empty-weekday case in nextOccurrence, where such a trigger never
                // fires.
                if (weekdays.isEmpty()) {
                    context.getString(R.string.time_trigger_description_weekly_never)
                } else {
                    context.getString(
                        R.string.time_trigger_description_weekly,
                        weekdaysDescription(context),
                        startAt.format(DateTimeFormatter.ofPattern(TIME_FORMAT))
                    )
                }
            }
        }
    }

    override fun toJson(): String {
        return jsonConfig.encodeToString(serializer(), this)
    }

    companion object : EntityMetadata {
        const val DESCRIPTION_FORMAT = "yyyy-MM-dd HH:mm"
        const val TIME_FORMAT = "HH:mm"

        /**
         * The same key is exposed through the instance's type property.
         */
        override val typeKey: String = "trigger_time"
        override val iconRes: Int = R.drawable.ic_schedule
        override val entityClass: KClass<TimeTrigger> = TimeTrigger::class
        override val labelRes: Int = R.string.triggerlist_option_time
        override val helpRes: Int = R.string.time_trigger_help
        override val deserializer: (String) -> TimeTrigger =
            { jsonString -> TimeTrigger.fromJson(jsonString) }
        override val editorFactory: (String?) -> TimeTriggerEditor =
            { triggerId -> TimeTriggerEditor(triggerId) }

        fun fromJson(jsonString: String): TimeTrigger {
            return jsonConfig.decodeFromString(serializer(), jsonString)
        }

        fun register() {
            StorableEntity.register(this)
        }

        /**
         * Loads every stored trigger, keeps only TimeTrigger instances and schedules or cancels
         * each one from the current time.
         */
        fun scheduleAll(context: Context) {
            FileDataRepository.fromContext(context)
                .trigger
                .all()
                .filterIsInstance<TimeTrigger>()
                .forEach{ it.schedule(context) }
        }
    }
}

/*
 * Tests time triggers from two sides. `TimeTriggerEditorTest` uses the UI to create a daily
 * trigger, then checks its title, its relative label, the alarm scheduled in the shadow
 * AlarmManager, and that the alarm is gone after deletion. `TimeTriggerAlarmTest` skips the UI. It
 * saves data through the repository, calls the receiver and `schedule` directly, and checks
 * `nextOccurrence` against a fixed clock. `millis` turns local times into the epoch values that
 * the alarm shadow reports.
 */
package net.zenbenor.vokibot.time

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import net.zenbenor.vokibot.Automation
import net.zenbenor.vokibot.FileDataRepository
import net.zenbenor.vokibot.MainActivity
import net.zenbenor.vokibot.settingspage.SettingsPageCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Uses the system default zone. For example, 12:01 local time in a zone at UTC+1 becomes the epoch
 * milliseconds of 11:01 UTC.
 */
private fun millis(at: LocalDateTime) = at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

@RunWith(RobolectricTestRunner::class)
class TimeTriggerEditorTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun dailyTriggerIsSavedListedArmedAndDisarmedOnDelete() {
        // Truncating to the minute matches the HH:MM field, which has no seconds. It also keeps
        // the gap between 120 and 121 minutes (10:00:30 becomes 12:01:00, a gap of 120.5 minutes),
        // so the label should read "In 2 hours".
        val at = LocalDateTime.now().plusMinutes(121).truncatedTo(ChronoUnit.MINUTES)
        rule.onNodeWithContentDescription("Create automation").performClick()
        rule.onNodeWithText("Select a trigger").performClick()
        rule.onNodeWithContentDescription("Create trigger").performClick()
        rule.onNodeWithText("Time").performClick()
        rule.onNode(hasText("Date (YYYY-MM-DD)") and hasSetTextAction()).performTextReplacement(at.toLocalDate().toString())
        // With zero seconds, `LocalTime.toString()` gives "HH:mm", which fits the field and the
        // expected title.
        rule.onNode(hasText("Time (HH:MM)") and hasSetTextAction()).performTextReplacement(at.toLocalTime().toString())
        rule.onNodeWithText("Daily").performClick()
        rule.onNodeWithText("Save").performClick()
        val title = "Daily at " + at.toLocalTime()
        rule.waitUntil(5000) { rule.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("In 2 hours").assertExists()

        val alarms = shadowOf(rule.activity.getSystemService(AlarmManager::class.java))
        // `peekNextScheduledAlarm` reads the alarm without removing it, so the same shadow can
        // later show that the alarm has been cancelled.
        assertEquals(millis(at), alarms.peekNextScheduledAlarm()!!.triggerAtTime)

        rule.onAllNodesWithContentDescription("Options").onFirst().performClick()
        rule.onNodeWithText("Delete").performClick()
        // After the menu's Delete is chosen, the first node with that text is clicked again to
        // finish the deletion.
        rule.onAllNodesWithText("Delete").onFirst().performClick()
        assertNull(alarms.peekNextScheduledAlarm())
    }
}

@RunWith(RobolectricTestRunner::class)
class TimeTriggerAlarmTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))

    @Test
    fun theAlarmRunsTheAutomationAndArmsTheNextDay() {
        val repository = FileDataRepository.fromContext(context)
        // One minute in the past, so today's time has already gone by and the receiver must arm
        // the alarm for tomorrow at the same minute.
        val at = LocalDateTime.now().minusMinutes(1).truncatedTo(ChronoUnit.MINUTES)
        val trigger = TimeTrigger(null, at, "", Recurrence.Daily)
        val command = SettingsPageCommand("android.settings.WIFI_SETTINGS")
        repository.trigger.save(trigger)
        repository.command.save(command)
        // The automation links the trigger's id to the command id, and this link lets the receiver
        // find what to run.
        repository.automation.save(Automation(name = "A", triggerId = trigger.id, commandIds = listOf(command.id)))

        TimeTriggerReceiver().onReceive(context, Intent().putExtra("net.zenbenor.vokibot.time.TRIGGER_ID", trigger.id))
        // Runs the work posted to the main looper, so the activity start and the rescheduling have
        // happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(context as android.app.Application).nextStartedActivity.action)
        // Proves the daily recurrence moved exactly one day ahead from `at`.
        assertEquals(millis(at.plusDays(1)), alarms.peekNextScheduledAlarm()!!.triggerAtTime)
    }

    @Test
    fun aOneOffInThePastIsExpiredAndHasNoAlarm() {
        // A one-off trigger whose only time has passed should arm nothing and be labelled
        // "Expired".
        val past = TimeTrigger(null, LocalDateTime.now().minusDays(1), "Old", Recurrence.None)
        past.schedule(context)
        assertNull(alarms.peekNextScheduledAlarm())
        assertEquals("Expired", past.nextOccurrenceHumanized(context, LocalDateTime.now()))
    }

    @Test
    fun nextOccurrenceRules() {
        // 14 December 2026 is a Monday, so Wednesday the 16th and Monday the 21st are the next
        // matching weekdays.
        val monday9 = LocalDateTime.of(2026, 12, 14, 9, 0)
        fun trigger(start: LocalDateTime, recurrence: Recurrence, days: Set<DayOfWeek> = emptySet()) =
            TimeTrigger(null, start, "", recurrence, days)
        // a start in the same minute as now counts as past
        assertEquals(monday9.plusDays(1), trigger(monday9, Recurrence.Daily).nextOccurrence(monday9))
        // weekly wraps to the next chosen weekday, also into next week
        assertEquals(LocalDateTime.of(2026, 12, 16, 8, 0),
            trigger(monday9.withHour(8), Recurrence.Weekly, setOf(DayOfWeek.WEDNESDAY)).nextOccurrence(monday9))
        // This Monday's 08:00 is already before 09:00, so the result wraps to the following
        // Monday.
        assertEquals(LocalDateTime.of(2026, 12, 21, 8, 0),
            trigger(monday9.withHour(8), Recurrence.Weekly, setOf(DayOfWeek.MONDAY)).nextOccurrence(monday9))
        // A weekly trigger with no chosen weekdays has no next occurrence and returns null.
        assertNull(trigger(monday9.withHour(8), Recurrence.Weekly).nextOccurrence(monday9))
    }
}

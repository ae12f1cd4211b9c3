/*
 * Defines a stack screen that opens a form for creating or editing a time trigger and, on save,
 * stores and schedules it. Form fields live in saveable state and are filled once from the
 * repository when an id is given. Every user change goes through edit, which marks the discardable
 * state dirty. Date and time stay as text and are parsed together on each recomposition. A parse
 * failure flags both fields and turns off saving.
 */
package net.zenbenor.vokibot.time

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.TextStyle
import kotlinx.serialization.Serializable
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.shared.component.StackedScreen
import net.zenbenor.vokibot.FileDataRepository
import net.zenbenor.vokibot.R
import net.zenbenor.vokibot.common.EditorHeader
import net.zenbenor.vokibot.common.rememberDiscardableState

@Serializable
data class TimeTriggerEditor(val editingId: String? = null) : StackedScreen<Unit>() {
    @Composable
    override fun Screen(nav: StackNavigatorState) {
        TimeTriggerEditor(nav, this, editingId)
    }
}

/** Name, date and time, recurrence and, for weekly triggers, the weekdays; saving stores and schedules. */
@Composable
fun TimeTriggerEditor(nav: StackNavigatorState, editor: TimeTriggerEditor, editingId: String?) {
    val context = LocalContext.current
    val repository = remember { FileDataRepository.fromContext(context) }
    val discardable = rememberDiscardableState(editor, nav)
    // This is the next whole hour, computed once per composition. For example, 14:37 becomes
    // 15:00, and 23:30 rolls over to 00:00 on the next day.
    val start = remember { LocalDateTime.now().plusHours(1).withMinute(0).withSecond(0).withNano(0) }
    var name by rememberSaveable { mutableStateOf("") }
    // Date and time are held as ISO text so the user can type them freely; 15:00 prints as "15:00"
    // because zero seconds are omitted.
    var date by rememberSaveable { mutableStateOf(start.toLocalDate().toString()) }
    var time by rememberSaveable { mutableStateOf(start.toLocalTime().toString()) }
    var recurrence by rememberSaveable { mutableStateOf(Recurrence.None) }
    var weekdays by rememberSaveable { mutableStateOf(emptySet<DayOfWeek>()) }
    // Saved across recreation, so restored fields are not loaded over again.
    var hasLoaded by rememberSaveable { mutableStateOf(false) }
    // If the load returns null or a non-time trigger, the defaults stay. Either way, dirty is then
    // cleared, because loaded values are not user edits.
    LaunchedEffect(editingId) {
        if (hasLoaded) return@LaunchedEffect
        hasLoaded = true
        (editingId?.let { repository.trigger.load(it) } as? TimeTrigger)?.let {
            name = it.displayName
            date = it.startAt.toLocalDate().toString()
            time = it.startAt.toLocalTime().toString()
            recurrence = it.recurrence
            weekdays = it.weekdays
        }
        discardable.dirty = false
    }
    // Input is trimmed before parsing, so "15:00 " is accepted, while "25:00" throws and yields
    // null.
    val startAt = runCatching { LocalDate.parse(date.trim()).atTime(LocalTime.parse(time.trim())) }.getOrNull()
    // Only user input goes through here. Loading sets the state directly and so never marks the
    // form dirty.
    fun edit(change: () -> Unit) {
        change()
        discardable.markDirty()
    }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The header is given startAt != null alongside the save action, and that action asserts
        // startAt is non-null.
        EditorHeader(
            painterResource(TimeTrigger.iconRes),
            stringResource(TimeTrigger.labelRes),
            stringResource(R.string.automation_save),
            {
                // The weekday set survives switching away from Weekly in the form, but it is only
                // stored when Weekly is chosen.
                val trigger = TimeTrigger(editingId, startAt!!, name.trim(), recurrence, if (recurrence == Recurrence.Weekly) weekdays else emptySet())
                repository.trigger.save(trigger)
                // The trigger is stored before it is scheduled, and dirty is cleared before pop.
                trigger.schedule(context)
                discardable.dirty = false
                nav.pop()
            },
            startAt != null,
        )
        OutlinedTextField(name, { edit { name = it } }, Modifier.fillMaxWidth(), singleLine = true,
            label = { Text(stringResource(R.string.time_trigger_name_label)) })
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Both fields are flagged together because a failure in either one makes startAt null.
            OutlinedTextField(date, { edit { date = it } }, Modifier.weight(1f), singleLine = true, isError = startAt == null,
                label = { Text(stringResource(R.string.time_trigger_date_label)) })
            OutlinedTextField(time, { edit { time = it } }, Modifier.weight(1f), singleLine = true, isError = startAt == null,
                label = { Text(stringResource(R.string.time_trigger_time_label)) })
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            listOf(
                Recurrence.None to R.string.time_trigger_recurrence_none,
                Recurrence.Daily to R.string.time_trigger_recurrence_daily,
                Recurrence.Weekly to R.string.time_trigger_recurrence_weekly,
            ).forEach { (value, label) ->
                FilterChip(recurrence == value, { edit { recurrence = value } }, { Text(stringResource(label)) })
            }
        }
        if (recurrence == Recurrence.Weekly) {
            // Weekday labels use the first configured locale.
            val locale = context.resources.configuration.locales[0]
            FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // Chips follow DayOfWeek order, Monday to Sunday. A tap removes the day if
                // present, otherwise adds it.
                DayOfWeek.entries.forEach { day ->
                    FilterChip(day in weekdays, { edit { weekdays = if (day in weekdays) weekdays - day else weekdays + day } },
                        { Text(day.getDisplayName(TextStyle.SHORT, locale)) })
                }
            }
        }
    }
}

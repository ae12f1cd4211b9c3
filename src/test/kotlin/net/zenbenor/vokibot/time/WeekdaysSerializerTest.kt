/*
 * Checks that `WeekdaysSerializer` writes a weekday set as a JSON array of names in week order,
 * whatever the set's order, and reads it back.
 */
package net.zenbenor.vokibot.time

import java.time.DayOfWeek
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class WeekdaysSerializerTest {
    @Test
    fun writesDaysInWeekOrderAndReadsThemBack() {
        // The insertion order here differs from week order, so the expected JSON shows the
        // serializer sorts the days.
        val days = linkedSetOf(DayOfWeek.FRIDAY, DayOfWeek.MONDAY, DayOfWeek.WEDNESDAY)
        val json = Json.encodeToString(WeekdaysSerializer, days)
        assertEquals("[\"MONDAY\",\"WEDNESDAY\",\"FRIDAY\"]", json)
        // Set equality ignores order, so the sorted decode still equals the original set.
        assertEquals(days, Json.decodeFromString(WeekdaysSerializer, json))
    }
}

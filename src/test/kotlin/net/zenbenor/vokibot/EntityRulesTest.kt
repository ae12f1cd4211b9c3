/*
 * Checks how StorableEntity.fromJson handles JSON it cannot read as the requested type. A
 * registered entity requested as the wrong kind gives null, and broken or unknown JSON becomes an
 * unknown entity that keeps its text. extractType is also checked on text that is not JSON.
 */
package net.zenbenor.vokibot

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EntityRulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun jsonOfUnknownOrUnreadableTypesIsKeptAsUnknownEntities() {
        // Called only for its effect; the result is not kept.
        FileDataRepository.fromContext(context)
        val automation = Automation("A", "t", listOf("c"), "a")
        // registered type, but not the asked kind, or broken: not read as that type
        assertEquals(null, StorableEntity.fromJson(automation.toJson(), Trigger::class))
        val broken = """{"type":"automation","name":3}"""
        assertTrue(StorableEntity.fromJson(broken) is UnknownCommand)
        val trigger = StorableEntity.fromJson("""{"type":"trigger_x"}""")
        assertTrue(trigger is UnknownTrigger && trigger.toJson() == """{"type":"trigger_x"}""")
        assertEquals("", StorableEntity.extractType("not json"))
    }
}

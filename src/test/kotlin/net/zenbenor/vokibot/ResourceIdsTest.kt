/*
 * Resolves one id each from the app, the shared module and Compose foundation through
 * Robolectric's resource table, and compares the text or entry name it finds.
 */
package net.zenbenor.vokibot

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The hand-written R classes (fixed ids) agree with the aapt-built resource table. */
@RunWith(RobolectricTestRunner::class)
class ResourceIdsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun handWrittenIdsResolveToTheirResources() {
        assertEquals("Unknown trigger", context.getString(R.string.unknown_trigger_title))
        assertEquals("Copy report", context.getString(net.zenbenor.shared.R.string.crash_action_copy_report))
        // The entry name keeps the dot that the R field name turns into an underscore.
        assertEquals("Theme.VokiBot", context.resources.getResourceEntryName(R.style.Theme_VokiBot))
        assertEquals("compose_prefetch_scheduler",
            context.resources.getResourceEntryName(androidx.compose.foundation.R.id.compose_prefetch_scheduler))
    }
}

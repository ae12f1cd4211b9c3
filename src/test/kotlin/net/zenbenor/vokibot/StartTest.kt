/*
 * Holds start-screen tests on MainActivity and a separate CrashReportTest. StartTest checks the
 * empty list and the drawer, AsyncList's loading on its own content, and that the theme follows
 * night mode, judged by pixel luminance. CrashReportTest records a crash through CrashReport
 * before the activity starts. It then works the crash screen: it copies the report, saves it
 * through the document picker and dismisses it, which removes the stored report.
 */
package net.zenbenor.vokibot

import android.content.ClipboardManager
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import android.graphics.Color
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableIntStateOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import net.zenbenor.shared.component.AsyncList
import net.zenbenor.shared.crash.CrashReport
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The start screen, list loading and the theme, from the real MainActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnTheAutomationListWithTheDrawer() {
        rule.onNodeWithText("No automations yet").assertExists()
        rule.onNodeWithContentDescription("Create automation").assertExists()
        rule.onRoot().performTouchInput { swipeRight() }
        rule.onNodeWithText("Export").assertExists()
        rule.onNodeWithText("Import").assertExists()
    }

    /** The lists' loader: an error without a message shows the fallback; a load replaced by another is dropped. */
    @Test
    fun listLoadErrorsAndReplacedLoads() {
        // Changing key restarts the load, because its value is passed as AsyncList's keys.
        val key = mutableIntStateOf(0)
        val release = CountDownLatch(1)
        val oldLoad = AtomicInteger(0)
        rule.runOnUiThread {
            rule.activity.setContent {
                AsyncList(listOf(key.intValue), {
                    when (key.intValue) {
                        // Throws an exception with no message, so the fallback text shows.
                        0 -> throw IllegalStateException()
                        // Sets 1 once the load has started, blocks on the latch, then sets 2 when
                        // the load ends.
                        1 -> listOf("old").also { oldLoad.set(1); release.await(); oldLoad.set(2) }
                        else -> listOf("fresh")
                    }
                }) { Text(it) }
            }
        }
        rule.waitUntil(5000) { rule.onAllNodesWithText("Unknown error").fetchSemanticsNodes().isNotEmpty() }
        key.intValue = 1
        rule.waitForIdle()
        // Waits until the old load is blocked, so it is still running when it is replaced.
        rule.waitUntil(5000) { oldLoad.get() == 1 }
        key.intValue = 2
        // The fresh list shows while the old load is still blocked on the latch.
        rule.waitUntil(5000) { rule.onAllNodesWithText("fresh").fetchSemanticsNodes().isNotEmpty() }
        // the first load ends after its replacement: the fresh list stays
        release.countDown()
        // The old load has now returned its result.
        rule.waitUntil(5000) { oldLoad.get() == 2 }
        // Gives that late result time to arrive before checking that it did not replace the fresh
        // list.
        Thread.sleep(200)
        rule.waitForIdle()
        rule.onNodeWithText("fresh").assertExists()
    }

    @Test
    @Config(qualifiers = "night")
    fun themeFollowsNightMode() {
        // Reads one pixel near the top-left corner of the root; luminance runs from 0 for black to
        // 1 for white.
        fun luminance() = Color.luminance(rule.onRoot().captureToImage().asAndroidBitmap().getPixel(5, 5))
        assertTrue(luminance() < 0.2f)
        RuntimeEnvironment.setQualifiers("notnight")
        // Recreated, so the activity restarts with the changed qualifiers.
        rule.activityRule.scenario.recreate()
        assertTrue(luminance() > 0.8f)
    }
}

/** A crash recorded at the last run is shown at the next start; its report can be copied. */
@RunWith(RobolectricTestRunner::class)
class CrashReportTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Not a rule by itself; it runs only inside the chain, after the crash is recorded.
     */
    private val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: org.junit.rules.RuleChain = org.junit.rules.RuleChain.outerRule(object : org.junit.rules.ExternalResource() {
        override fun before() {
            // A no-op default handler is set, CrashReport installs its own, and that handler is
            // then called directly with a fake crash, so a recorded crash exists before the
            // activity starts.
            Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
            CrashReport.install(context)
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        }
    }).around(rule)

    @Test
    fun recordedCrashShowsAtNextStartAndCopies() {
        rule.onNodeWithText("The app crashed").assertExists()
        rule.onNodeWithText("Copy report").performClick()
        // The two !! fail the test when nothing was copied.
        val clip = context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertTrue(clip.getItemAt(0).text.contains("IllegalStateException: boom"))
        // tapped, the message goes at once instead of lingering over the next tests' screens
        rule.onNodeWithText("Report copied").assertExists().performClick()
        rule.onNodeWithText("Save as…").performClick()
        val saved = java.io.File.createTempFile("crash", ".txt")
        // This is the picker opened by "Save as…", answered with a temporary file's URI.
        val request = org.robolectric.Shadows.shadowOf(rule.activity).nextStartedActivityForResult
        rule.runOnUiThread {
            org.robolectric.Shadows.shadowOf(rule.activity)
                .receiveResult(request.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(saved)))
        }
        rule.waitForIdle()
        assertTrue(saved.readText().contains("IllegalStateException: boom"))
        rule.onNodeWithText("Done").performClick()
        rule.onNodeWithText("The app crashed").assertDoesNotExist()
        // Done removes the stored report, so the next start shows no crash.
        assertFalse(CrashReport.file(context).exists())
    }
}

/*
 * Starts the activity named by a system property under Robolectric, waits for idle, prints the
 * texts of its semantics tree and saves a PNG screenshot of the root.
 */
package net.zenbenor.vokibot

import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start under Robolectric (not a test: its name does not end in Test). Starts the activity,
 * prints the texts on screen and writes a screenshot:
 *   mvn -B test -Dtest=ScreenLauncher [-Dlaunch.activity=FQCN] [-Dlaunch.png=target/screenshots/launch.png]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenLauncher {
    private val activityName = System.getProperty("launch.activity", "net.zenbenor.vokibot.MainActivity")

    /**
     * The class is resolved when the rule is created; a name that is not a ComponentActivity fails
     * in asSubclass before the test body runs.
     */
    @get:Rule
    val rule = createAndroidComposeRule(Class.forName(activityName).asSubclass(ComponentActivity::class.java))

    @Test
    fun launch() {
        rule.waitForIdle()
        println("=== screen of $activityName on SDK ${android.os.Build.VERSION.SDK_INT}")
        // Uses the unmerged tree, so texts merged into a parent still print on their own nodes.
        dump(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode(), "")
        val png = File(System.getProperty("launch.png", "target/screenshots/launch.png"))
        // Calls absoluteFile first, because a bare file name has no parentFile.
        png.absoluteFile.parentFile.mkdirs()
        val bitmap = rule.onRoot().captureToImage().asAndroidBitmap()
        // PNG is lossless, so the quality of 100 has no effect.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== screenshot ${bitmap.width}x${bitmap.height}: ${png.absolutePath}")
    }

    private fun dump(node: SemanticsNode, indent: String) {
        // Editable text is printed in «», content descriptions in [], and plain texts as they are.
        val texts = node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty() +
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf("«${it.text}»") }.orEmpty() +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "[$it]" }
        if (texts.isNotEmpty()) println("$indent${texts.joinToString(" ")}")
        // Each level of depth is indented by two more spaces.
        node.children.forEach { dump(it, "$indent  ") }
    }
}

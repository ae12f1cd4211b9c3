/*
 * Exercises the commands that target another app's components (activity, receiver, service and
 * provider) under Robolectric, and checks what the editors save and what the commands start.
 * installApps fills the shadow package manager with a user app that has one component of each kind
 * and a system app, and ApplicationCommandTest runs it before each test so that the app picker has
 * something to list. The UI tests go from the main screen to the command list, create or reopen a
 * command, read it back through FileDataRepository and run it, then check the intent that
 * Robolectric recorded. ServiceAndProviderCommandTest calls execute directly, and a stub
 * ContentProvider records the URIs it is queried with.
 */
package net.zenbenor.vokibot.apps

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.content.pm.ServiceInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import net.zenbenor.vokibot.ExtraValue
import net.zenbenor.vokibot.FileDataRepository
import net.zenbenor.vokibot.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Package shared by every component that installApps registers and by the component names the
 * assertions expect.
 */
private const val PKG = "com.example.notes"

/** Installs a "Notes" app with one component of each kind, and a system app. */
private fun installApps(context: Context) {
    val pm = shadowOf(context.packageManager)
    // The system flag decides whether the app is listed by default: the picker test expects
    // "Hidden" to appear only after the system-apps switch is turned on.
    fun app(pkg: String, label: String, system: Boolean) = ApplicationInfo().apply {
        packageName = pkg
        nonLocalizedLabel = label
        flags = if (system) ApplicationInfo.FLAG_SYSTEM else 0
    }
    val notes = app(PKG, "Notes", false)
    // Gives a component the class name "$PKG.$name", for example "com.example.notes.ViewActivity",
    // and ties it to the Notes application and marks it exported, so each component is listed
    // under "Notes".
    fun <T : android.content.pm.ComponentInfo> T.named(name: String, label: String) = apply {
        packageName = PKG
        this.name = "$PKG.$name"
        nonLocalizedLabel = label
        applicationInfo = notes
        exported = true
    }
    pm.installPackage(PackageInfo().apply { packageName = PKG; applicationInfo = notes })
    pm.addOrUpdateActivity(ActivityInfo().named("ViewActivity", "Viewer"))
    pm.addOrUpdateReceiver(ActivityInfo().named("PingReceiver", "Ping"))
    pm.addOrUpdateService(ServiceInfo().named("SyncService", "Sync"))
    // The authority "com.example.notes.data" is the one that the stored provider command and the
    // direct provider run use.
    pm.addOrUpdateProvider(ProviderInfo().named("NotesProvider", "Notes data").apply { authority = "$PKG.data" })
    // The ACTION_VIEW filter is what the activity test later finds as the action of the started
    // intent.
    pm.addIntentFilterForActivity(ComponentName(PKG, "$PKG.ViewActivity"), IntentFilter(Intent.ACTION_VIEW))
    pm.installPackage(PackageInfo().apply { packageName = "com.android.hidden"; applicationInfo = app("com.android.hidden", "Hidden", true) })
}

@RunWith(RobolectricTestRunner::class)
class ApplicationCommandTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so each read builds the repository from the current activity and sees what the UI
     * has just written.
     */
    private val repository get() = FileDataRepository.fromContext(rule.activity)

    /**
     * Polls the semantics tree for up to 5000 ms until some node has exactly this text, because
     * the lists load in the background.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(5000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Before
    fun setUp() {
        // Runs after the rule has launched MainActivity, so the packages are only registered once
        // the activity exists; the picker reads them when it is opened.
        installApps(rule.activity)
    }

    /** From the command list: the type picker, then the app list, then a component. */
    private fun createCommand(type: String, component: String) {
        rule.onNodeWithContentDescription("Create automation").performClick()
        // Picks the third clickable node that is not "Done" by its position, so any change to the
        // order of clickable nodes on that screen changes what is opened.
        rule.onAllNodes(hasClickAction().and(hasText("Done").not()))[2].performClick()
        rule.onNodeWithContentDescription("Create command").performClick()
        rule.onNodeWithText(type).performClick()
        rule.onNodeWithText("Select app and screen").performClick()
        waitFor("Notes")
        rule.onNode(hasText("Notes") and hasClickAction()).performClick()
        waitFor(component)
        rule.onNode(hasText(component) and hasClickAction()).performClick()
        // The package name shows as part of a longer text once a component is picked, so a
        // substring match is used.
        waitFor(PKG, substring = true)
    }

    /**
     * Overload used when the text is only a part of the node's text.
     */
    private fun waitFor(text: String, substring: Boolean) =
        rule.waitUntil(5000) { rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun appListFiltersBySearchAndSystemAppsAndGroupsComponents() {
        rule.onNodeWithContentDescription("Create automation").performClick()
        rule.onAllNodes(hasClickAction().and(hasText("Done").not()))[2].performClick()
        rule.onNodeWithContentDescription("Create command").performClick()
        rule.onNodeWithText("Launch activity").performClick()
        rule.onNodeWithText("Select app and screen").performClick()
        waitFor("Notes")
        // System apps are left out until the switch is turned on.
        rule.onNodeWithText("Hidden").assertDoesNotExist()
        rule.onNodeWithText("Show system apps").assertExists()
        // "zzz" matches no installed app, so the empty state and its clear-filters action appear.
        rule.onNode(hasSetTextAction()).performTextInput("zzz")
        waitFor("No apps found")
        rule.onNodeWithContentDescription("Clear filters").performClick()
        waitFor("Notes")
        // The show-system-apps toggle is found as the only node with the Switch role.
        rule.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch)).performClick()
        // the list reloads in the background: scroll once it is back
        rule.waitUntil(5000) { rule.onAllNodes(hasScrollToKeyAction()).fetchSemanticsNodes().isNotEmpty() }
        // The list is lazy and only composes visible rows, so it is scrolled to the row keyed by
        // the system app's package before the label is looked for.
        rule.onNode(hasScrollToKeyAction()).performScrollToKey("com.android.hidden")
        waitFor("Hidden")
        rule.onNode(hasText("Notes") and hasClickAction()).performClick()
        waitFor("Viewer")
        listOf("RECEIVER" to "Ping", "SERVICE" to "Sync", "PROVIDER" to "Notes data").forEach { (type, label) ->
            rule.onNode(hasScrollToKeyAction()).performScrollToKey(type + PKG + "." + mapOf("Ping" to "PingReceiver", "Sync" to "SyncService", "Notes data" to "NotesProvider")[label])
            rule.onNode(hasText(label) and hasClickAction()).assertExists()
        }
        rule.onNodeWithText("Access provider").assertExists()
    }

    @Test
    fun activityCommandWithDataAndExtraIsSavedReopenedAndRun() {
        createCommand("Launch activity", "Viewer")
        // The unmerged tree is searched because "View" may sit inside a node merged with others.
        rule.waitUntil(5000) { rule.onAllNodes(hasText("View"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        // The notice is expected as soon as the Viewer activity is picked, and it goes once any
        // URI has been typed.
        rule.onNodeWithText("This action needs a data URI").assertExists()
        rule.onNode(hasText("Data URI") and hasSetTextAction()).performTextInput("content://notes/1")
        rule.onNodeWithText("This action needs a data URI").assertDoesNotExist()
        rule.onNodeWithText("Add extra").performScrollTo().performClick()
        rule.onNode(hasText("Name") and hasSetTextAction()).performTextInput("note_id")
        // "Add" confirms the extra's name, and the value field then carries that name as its
        // label.
        rule.onNode(hasText("Add") and hasClickAction()).performClick()
        rule.onNode(hasText("note_id") and hasSetTextAction()).performTextInput("42")
        rule.onNodeWithText("Done").performClick()
        waitFor("Viewer")

        // single() also checks that exactly one command was stored.
        val saved = repository.loadAllCommands().single() as LaunchActivityCommand
        assertEquals(mapOf("note_id" to ExtraValue.Text("42")), saved.extras)
        rule.onNodeWithContentDescription("Options").performClick()
        rule.onNodeWithText("Run").performClick()
        // nextStartedActivity takes the intent that "Run" started, with component, action, data
        // and extra all coming from the saved command.
        val started = shadowOf(rule.activity).nextStartedActivity
        assertEquals(ComponentName(PKG, "$PKG.ViewActivity"), started.component)
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("content://notes/1"), started.data)
        assertEquals("42", started.getStringExtra("note_id"))

        rule.onNodeWithContentDescription("Options").performClick()
        rule.onNodeWithText("Edit").performClick()
        // Reopening must restore both the data URI and the extra field.
        waitFor("content://notes/1")
        rule.onNode(hasText("note_id") and hasSetTextAction()).assertExists()
    }

    @Test
    fun broadcastNeedsAnActionThenSends() {
        createCommand("Send broadcast", "Ping")
        // A broadcast command cannot be saved until it has an action.
        rule.onNodeWithText("Done").assertIsNotEnabled()
        // Replacement, not input, so any text already in the field is overwritten.
        rule.onNode(hasText("Action (optional)") and hasSetTextAction()).performTextReplacement("com.example.PING")
        rule.onNodeWithText("Done").assertIsEnabled().performClick()
        waitFor("Ping")
        rule.onNodeWithContentDescription("Options").performClick()
        rule.onNodeWithText("Run").performClick()
        // last() takes the most recent broadcast, the one sent by "Run".
        val sent = shadowOf(rule.activity.application).broadcastIntents.last()
        assertEquals("com.example.PING", sent.action)
        assertEquals(ComponentName(PKG, "$PKG.PingReceiver"), sent.component)
    }

    @Test
    fun storedProviderCommandReopensResolvedAndOneOfARemovedAppOpens() {
        // Stored directly with id "p" and with no component class, so the editor has to find the
        // provider from its authority when the command is reopened.
        repository.saveCommand(AccessProviderCommand("Notes data", PKG, "$PKG.data", ProviderOperation.QUERY, "notes", null, emptyMap(), "p"))
        // Names a package that is not installed, so the editor cannot resolve it.
        repository.saveCommand(LaunchActivityCommand("Gone", "com.example.gone", "com.example.gone.Main", null, null, null, emptyMap(), "g"))
        rule.onNodeWithContentDescription("Create automation").performClick()
        // The two stored commands are already listed, so no new command is created here.
        rule.onAllNodes(hasClickAction().and(hasText("Done").not()))[2].performClick()
        waitFor("Notes data")
        fun edit(label: String) {
            // Two commands each have an "Options" button, so the one inside the node with the
            // given label is chosen.
            rule.onNode(hasContentDescription("Options") and hasAnyAncestor(hasText(label))).performClick()
            rule.onNodeWithText("Edit").performClick()
        }
        edit("Notes data")
        // The flattened component name appears once the authority has been matched to the
        // installed provider.
        waitFor("$PKG/$PKG.NotesProvider")
        rule.onNodeWithText("Done").assertIsEnabled().performClick()
        // Saving again must keep the authority as it was stored.
        assertEquals("$PKG.data", (repository.loadCommand("p") as AccessProviderCommand).authority)
        edit("Gone")
        // For a command of a missing app the editor falls back to the picker prompt and blocks
        // saving.
        waitFor("Select app and screen")
        rule.onNodeWithText("Done").assertIsNotEnabled()
    }
}

/** Service and provider commands run with their saved component. */
@RunWith(RobolectricTestRunner::class)
class ServiceAndProviderCommandTest {
    /**
     * Stub provider that only records query URIs and answers with an empty cursor with one column.
     */
    class NotesProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor {
            queried += uri
            return MatrixCursor(arrayOf("id"))
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

        /**
         * Kept in the companion so the test can read what was queried without holding the instance
         * that Robolectric builds.
         */
        companion object {
            val queried = mutableListOf<Uri>()
        }
    }

    @Test
    fun serviceStartsAndProviderIsQueried() = runBlocking {
        val context: Context = ApplicationProvider.getApplicationContext()
        // Runs inside runBlocking; the started service must carry the saved component and the
        // Boolean extra "full".
        StartServiceCommand("Sync", PKG, "$PKG.SyncService", "com.example.SYNC", mapOf("full" to ExtraValue.Bool(true)), null).execute(context)
        val started = shadowOf(context as android.app.Application).nextStartedService
        assertEquals(ComponentName(PKG, "$PKG.SyncService"), started.component)
        assertTrue(started.getBooleanExtra("full", false))

        // Registers the stub under the command's authority, so the query resolves to it.
        Robolectric.buildContentProvider(NotesProvider::class.java).create("$PKG.data")
        AccessProviderCommand("Notes data", PKG, "$PKG.data", ProviderOperation.QUERY, "notes", null, emptyMap(), null).execute(context)
        assertEquals(listOf(Uri.parse("content://$PKG.data/notes")), NotesProvider.queried)
    }
}

/*
 * Implements a trigger that fires from a pinned launcher shortcut, built from three parts that
 * share the trigger id. ShortcutTrigger is the stored entity, and its companion supplies the type
 * key, labels, JSON decoder and editor factory that register hands to StorableEntity.
 * ShortcutTriggerEditor names the trigger, saves it through FileDataRepository and then asks the
 * launcher to pin it. The pinned shortcut's intent carries the id to ShortcutDispatchActivity,
 * which returns it to TriggerDispatchActivity.
 */
package net.zenbenor.vokibot.shortcut

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import java.util.UUID
import kotlin.reflect.KClass
import kotlinx.serialization.Serializable
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.shared.component.StackedScreen
import net.zenbenor.vokibot.EntityMetadata
import net.zenbenor.vokibot.FileDataRepository
import net.zenbenor.vokibot.R
import net.zenbenor.vokibot.StorableEntity
import net.zenbenor.vokibot.Trigger
import net.zenbenor.vokibot.TriggerDispatchActivity
import net.zenbenor.vokibot.common.EditorHeader
import net.zenbenor.vokibot.common.rememberDiscardableState
import net.zenbenor.vokibot.jsonConfig

/** Fires when its pinned home-screen shortcut is opened. */
@Serializable
data class ShortcutTrigger(
    val name: String,
    override val id: String = UUID.randomUUID().toString(),
) : Trigger() {
    /**
     * Taken from the companion, so every instance reports the same key, "trigger_shortcut".
     */
    override val type: String = typeKey

    override val description: String
        get() = name
    /**
     * Qualified with Companion because a bare iconRes here would name this property itself and
     * recurse without end.
     */
    override val iconRes: Int
        get() = Companion.iconRes

    override fun getTitle(context: Context): String = name

    override fun toJson(): String = jsonConfig.encodeToString(serializer(), this)

    /** Asks the launcher to pin a shortcut that opens the shortcut dispatch for this trigger. */
    fun requestPin(context: Context): Boolean {
        // The action is set because the platform refuses a shortcut intent that has none; the only
        // extra is the trigger id, which ShortcutDispatchActivity reads back.
        val intent = Intent(context, ShortcutDispatchActivity::class.java)
            .setAction(Intent.ACTION_VIEW)
            .putExtra(TriggerDispatchActivity.EXTRA_TRIGGER_ID, id)
        // The shortcut id is the trigger id, so an edited trigger requests the same shortcut id
        // again, with its new label.
        val shortcut = ShortcutInfoCompat.Builder(context, id)
            .setShortLabel(name)
            .setIcon(IconCompat.createWithResource(context, R.mipmap.ic_launcher))
            .setIntent(intent)
            .build()
        // Returns false when the launcher cannot pin shortcuts; with no callback passed, the app
        // is not told whether the user accepted.
        return ShortcutManagerCompat.requestPinShortcut(context, shortcut, null)
    }

    companion object : EntityMetadata {
        override val typeKey: String = "trigger_shortcut"
        override val labelRes: Int = R.string.triggerlist_option_shortcut
        override val helpRes: Int = R.string.trigger_shortcut_help
        override val iconRes: Int = R.drawable.ic_shortcut
        override val entityClass: KClass<ShortcutTrigger> = ShortcutTrigger::class
        /**
         * Decoding throws on text that is not a valid ShortcutTrigger.
         */
        override val deserializer: (String) -> ShortcutTrigger = { jsonConfig.decodeFromString(serializer(), it) }
        override val editorFactory: (String?) -> ShortcutTriggerEditor = { id -> ShortcutTriggerEditor(id) }

        fun register() {
            StorableEntity.register(this)
        }
    }
}

/** Names a new shortcut trigger, or the stored one [editingId]; saving pins its shortcut. */
@Serializable
data class ShortcutTriggerEditor(val editingId: String? = null) : StackedScreen<Unit>() {
    @Composable
    override fun Screen(nav: StackNavigatorState) {
        val context = LocalContext.current
        // Remembered, so recomposition does not build a new repository each time.
        val repository = remember { FileDataRepository.fromContext(context) }
        val discardable = rememberDiscardableState(this, nav)
        // Saveable, so typed text survives a configuration change; it starts empty for a new
        // trigger.
        var name by rememberSaveable { mutableStateOf("") }
        // Saved across recreation, so a restored name is not loaded over again.
        var hasLoaded by rememberSaveable { mutableStateOf(false) }
        LaunchedEffect(editingId) {
            if (hasLoaded) return@LaunchedEffect
            hasLoaded = true
            // Only a stored ShortcutTrigger fills the name; a missing id or an entity of another
            // type leaves the field empty.
            editingId?.let { (repository.trigger.load(it) as? ShortcutTrigger)?.let { trigger -> name = trigger.name } }
            // Marked clean after loading, so only edits made through the field's change handler
            // count as unsaved.
            discardable.dirty = false
        }
        Column(Modifier.fillMaxSize().padding(8.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            EditorHeader(
                painterResource(ShortcutTrigger.iconRes),
                stringResource(R.string.shortcut_editor_title),
                stringResource(R.string.shortcut_editor_save),
                {
                    // The name is trimmed, so "  Lights " is stored and pinned as "Lights"; a new
                    // trigger gets a fresh UUID, and an edited one keeps its id and replaces its
                    // stored entry.
                    val trigger = ShortcutTrigger(name.trim(), editingId ?: UUID.randomUUID().toString())
                    repository.trigger.save(trigger)
                    // The pin is requested only after the save, so the shortcut's id is already
                    // stored when it is pinned.
                    trigger.requestPin(context)
                    discardable.dirty = false
                    nav.pop()
                },
                name.isNotBlank(),
            )
            OutlinedTextField(
                name,
                {
                    name = it
                    // Every keystroke marks the screen dirty, even one that brings back the loaded
                    // text.
                    discardable.markDirty()
                },
                Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.shortcut_editor_name_label)) },
                placeholder = { Text(stringResource(R.string.shortcut_editor_name_placeholder)) },
                singleLine = true,
            )
        }
    }
}

/** Opened by a pinned shortcut: runs the automations of the trigger it names. */
class ShortcutDispatchActivity : TriggerDispatchActivity() {
    override val titleRes: Int = R.string.shortcut_dispatcher_title

    /**
     * Null when the intent carries no trigger id extra.
     */
    override fun triggerId(intent: Intent): String? = intent.getStringExtra(EXTRA_TRIGGER_ID)
}


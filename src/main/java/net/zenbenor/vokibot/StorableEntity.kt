package net.zenbenor.vokibot

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import kotlin.reflect.KClass
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import net.zenbenor.shared.log

/**
 * Writes omit nulls but keep defaults; reads skip unknown keys.
 */
val jsonConfig: Json = Json { configureJson(this) }

private fun configureJson(builder: JsonBuilder) {
  builder.explicitNulls = false
  builder.encodeDefaults = true
  builder.classDiscriminator = "type"
  builder.ignoreUnknownKeys = true
}

/** [jsonConfig] with indentation, for exported bundles. */
val PrettyJson: Json = Json(jsonConfig) { prettyPrint = true }

/**
 * An entity stored as one JSON file: an automation, a trigger or a command. Each type registers
 * its [EntityMetadata] so that its JSON can be read back by its "type" key.
 */
interface StorableEntity {
    val id: String
    val type: String
    val description: String
    @get:DrawableRes val iconRes: Int

    fun getTitle(context: Context): String

    /** The description as lists show it; an entity may compose it from localized texts. */
    fun description(context: Context): String = description

    fun loadIcon(context: Context): Drawable = context.getDrawable(iconRes)!!

    fun toJson(): String

    /** Ids of the other entities this one points at. */
    fun references(): Set<String> = emptySet()

    /** Called after the entity was deleted from the repository. */
    fun onRemoved(context: Context) {}

    class Registry {
        private val types = LinkedHashMap<String, EntityMetadata>()

        fun register(metadata: EntityMetadata) {
            types[metadata.typeKey] = metadata
        }

        operator fun get(typeKey: String): EntityMetadata? = types[typeKey]

        /** The registered types whose entity class is [base] or a subclass of it. */
        fun getRegisteredTypes(base: KClass<*>): List<EntityMetadata> =
            types.values.filter { base.java.isAssignableFrom(it.entityClass.java) }
    }

    companion object {
        val registry = Registry()

        fun register(metadata: EntityMetadata) = registry.register(metadata)

        /** The "type" field of an entity's JSON, or an empty string when it has none. */
        fun extractType(json: String): String =
            runCatching { jsonConfig.parseToJsonElement(json).jsonObject["type"]?.jsonPrimitive?.content }
                .getOrNull() ?: ""

        /** The entity of a registered type that is [base] or a subclass, or null when it cannot be read. */
        fun <T : Any> fromJson(json: String, base: KClass<T>): T? {
            val metadata = registry[extractType(json)] ?: return null
            if (!base.java.isAssignableFrom(metadata.entityClass.java)) return null
            val entity = runCatching { metadata.deserializer?.invoke(json) }
                .onFailure { log("StorableEntity: cannot read ${metadata.typeKey}: $it") }
                .getOrNull()
            return base.java.cast(entity)
        }

        /** Any entity; one of an unknown type keeps its JSON as an [UnknownTrigger] or [UnknownCommand]. */
        fun fromJson(json: String): StorableEntity {
            fromJson(json, StorableEntity::class)?.let { return it }
            val type = extractType(json)
            return if (type.startsWith("trigger")) UnknownTrigger(json, type) else UnknownCommand(json, type)
        }

        @Composable
        fun label(typeKey: String): String = registry[typeKey]?.let { stringResource(it.labelRes) } ?: typeKey

        @StringRes
        fun helpResId(typeKey: String): Int = registry[typeKey]?.helpRes ?: 0
    }
}

/** An entity whose type this program does not know: its JSON is kept as it was read. */
interface UnknownEntity : StorableEntity {
    val json: String
}

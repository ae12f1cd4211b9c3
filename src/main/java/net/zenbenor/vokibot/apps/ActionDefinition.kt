/*
 * Describes intent actions and their extras, and reconciles a command's extra values with the
 * specs an editor shows. Values that no standard spec covers become custom specs, and values whose
 * key no spec names are dropped. Two Savers keep the value map and the custom spec list across
 * state restoration.
 */
package net.zenbenor.vokibot.apps

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.saveable.Saver
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import net.zenbenor.vokibot.ExtraType
import net.zenbenor.vokibot.ExtraValue
import net.zenbenor.vokibot.jsonConfig

/** A standard intent action: its name, icon, the data schemes it takes and the extras it suggests. */
data class ActionDefinition(
    val action: String,
    @StringRes val nameRes: Int,
    @DrawableRes val iconRes: Int,
    val allowedSchemes: List<String>? = null,
    val probeStrategy: ProbeStrategy = ProbeStrategy.ACTION_ONLY,
    val extras: List<ExtraSpec> = emptyList(),
)

/** What an intent with this action needs beyond the action itself to be answered. */
enum class ProbeStrategy { ACTION_ONLY, REQUIRES_URI, REQUIRES_EXTRAS }

/**
 * AccessProviderCommand branches on this value; QUERY is its only case.
 */
enum class ProviderOperation { QUERY }

/** An intent extra: its key, its kind and, for standard extras, its name. */
data class ExtraSpec(
    val key: String,
    val type: ExtraType,
    val isRequired: Boolean = false,
    @StringRes val nameRes: Int = 0,
)

fun defaultValue(spec: ExtraSpec): ExtraValue = spec.type.defaultValue()

/** The kinds a custom extra can have. */
val CUSTOM_EXTRA_TYPES: List<ExtraType> =
    listOf(ExtraType.String, ExtraType.Int(), ExtraType.Boolean, ExtraType.Uri, ExtraType.StringArray, ExtraType.UriList)

/**
 * Maps each value variant to the custom extra type able to edit it; a number gets a new
 * ExtraType.Int().
 */
private fun typeOf(value: ExtraValue): ExtraType = when (value) {
    is ExtraValue.Bool -> ExtraType.Boolean
    is ExtraValue.Number -> ExtraType.Int()
    is ExtraValue.Text -> ExtraType.String
    is ExtraValue.TextList -> ExtraType.StringArray
    is ExtraValue.UriValue -> ExtraType.Uri
    is ExtraValue.UriList -> ExtraType.UriList
}

/** The extras that have a value but are not among the action's [standard] ones become custom specs. */
fun computeNewCustomSpecs(extras: Map<String, ExtraValue>, standard: List<ExtraSpec>): List<ExtraSpec> =
    extras.filterKeys { key -> standard.none { it.key == key } }.map { (key, value) -> ExtraSpec(key, typeOf(value)) }

/** The values of [extras] that one of the specs still shows. */
fun rebuildExtras(extras: Map<String, ExtraValue>, standard: List<ExtraSpec>, custom: List<ExtraSpec>): Map<String, ExtraValue> {
    // For example, extras a, b and c with specs a and c keep only a and c.
    val keys = (standard + custom).map { it.key }.toSet()
    return extras.filterKeys { it in keys }
}

private val extraMapSerializer = MapSerializer(String.serializer(), ExtraValue.serializer())

/**
 * The map travels as one JSON string encoded with jsonConfig.
 */
val extraValueMapSaver: Saver<Map<String, ExtraValue>, String> = Saver(
    save = { jsonConfig.encodeToString(extraMapSerializer, it) },
    restore = { jsonConfig.decodeFromString(extraMapSerializer, it) },
)

/**
 * Each spec is flattened to its key and the index of its type in CUSTOM_EXTRA_TYPES, found with
 * equals. Restore reads the pairs back, so nameRes and isRequired return as their defaults.
 */
val extraSpecListSaver: Saver<List<ExtraSpec>, ArrayList<String>> = Saver(
    save = { specs -> ArrayList(specs.flatMap { listOf(it.key, CUSTOM_EXTRA_TYPES.indexOf(it.type).toString()) }) },
    restore = { saved -> saved.chunked(2).map { (key, type) -> ExtraSpec(key, CUSTOM_EXTRA_TYPES[type.toInt()]) } },
)

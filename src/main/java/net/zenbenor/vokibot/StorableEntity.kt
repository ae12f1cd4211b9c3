package net.zenbenor.vokibot

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/**
 * Writes omit nulls but keep defaults; reads skip unknown keys.
 */
val JsonConfig: Json = Json { configureJson(this) }

private fun configureJson(builder: JsonBuilder) {
  builder.explicitNulls = false
  builder.encodeDefaults = true
  builder.classDiscriminator = "type"
  builder.ignoreUnknownKeys = true
}

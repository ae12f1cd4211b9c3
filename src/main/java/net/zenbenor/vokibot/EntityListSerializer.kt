package net.zenbenor.vokibot

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * Each entity round-trips through its own JSON text, so whatever toJson writes, fromJson must
 * accept.
 */
object EntityListSerializer : KSerializer<List<StorableEntity>> {
    // we serialize the list as a JSON array of objects
    override val descriptor: SerialDescriptor = ListSerializer(JsonObject.serializer()).descriptor

    // deserialize JSON objects into StorableEntity instances
    override fun deserialize(decoder: Decoder): List<StorableEntity> {
        // reads a JSON array where each element is an object
        val rawList = decoder.decodeSerializableValue(ListSerializer(JsonObject.serializer()))

        // for each object in the array, we convert it back into a string
        // and hand it off to StorableEntity.fromJson
        return rawList.map { element ->
            StorableEntity.fromJson(element.toString())
        }
    }

    // serialize StorableEntity instances back into a JSON representation
    override fun serialize(encoder: Encoder, value: List<StorableEntity>) {
        // convert each StorableEntity into a JSON object
        // we serialize the entity to a JSON string first, then parse it back
        val jsonObjects = value.map {
            // Throws if toJson yields invalid JSON or a non-object value such as an array. An
            // empty list encodes as [].
            Json.parseToJsonElement(it.toJson()).jsonObject
        }

        // we encode the full list as a JSON array
        encoder.encodeSerializableValue(
            ListSerializer(JsonObject.serializer()),
            jsonObjects
        )
    }
}

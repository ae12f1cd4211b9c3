/*
 * Base type for serializable triggers: it lists the trigger kinds registered in the shared entity
 * registry and parses JSON, wrapping unparsable input as UnknownTrigger.
 */
package net.zenbenor.vokibot

import kotlinx.serialization.Serializable

@Serializable
abstract class Trigger: StorableEntity {
  companion object {
    val iconRes = R.drawable.ic_flash_on

    fun getRegisteredTypes(): List<EntityMetadata> = StorableEntity.registry.getRegisteredTypes(Trigger::class)

    fun fromJson(jsonString: String): Trigger {
      return StorableEntity.fromJson(jsonString, Trigger::class)
        ?: UnknownTrigger(jsonString, StorableEntity.extractType(jsonString))
    }
  }
}

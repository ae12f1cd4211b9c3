/*
 * Holds a trigger of an unrecognized type as raw JSON, shown with a generic title and help icon.
 */
package net.zenbenor.vokibot

import android.content.Context

/** A trigger of a type this program does not know; saving it writes back the JSON it was read from. */
data class UnknownTrigger(
  override val json: String,
  override val type: String,
) : Trigger(), UnknownEntity {
  /**
   * The id derives from the type and the JSON hash, so identical JSON gets the same id on every
   * load.
   */
  override val id: String
    get() = "unknown_${type}_${json.hashCode()}"
  override val description: String
    get() = type
  override val iconRes: Int
    get() = android.R.drawable.ic_menu_help

  override fun toJson(): String = json
  override fun getTitle(context: Context): String = context.getString(R.string.unknown_trigger_title)
}

/*
 * Placeholder command for JSON that could not be parsed into a known command. It keeps the raw
 * text, does nothing when executed, and writes the same JSON back.
 */
package net.zenbenor.vokibot

import android.content.Context

import kotlinx.serialization.Serializable

@Serializable
data class UnknownCommand(
  override val json: String,
  override val type: String,
) : Command(), UnknownEntity {
  /**
   * The same type and JSON hash always give the same id.
   */
  override val id: String = "unknown_${type}_${json.hashCode()}"
  override val description: String = type
  override val iconRes: Int = android.R.drawable.ic_menu_help

  override suspend fun execute(context: Context) {
    // Does nothing
  }

  override fun toJson(): String = json
  override fun getTitle(context: Context): String =
    context.getString(R.string.unknown_command_title)
}

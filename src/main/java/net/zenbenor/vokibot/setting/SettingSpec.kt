/*
 * Describes one setting and gives access to the fixed SETTING_SPECS list; get looks ids up in a
 * map that is built on first use.
 */
package net.zenbenor.vokibot.setting

import androidx.annotation.StringRes
import net.zenbenor.vokibot.ExtraType

data class SettingSpec(
  val id: String,
  val namespace: SettingNamespace,
  val category: SettingCategory,
  @get:StringRes val name: Int,
  @get:StringRes val description: Int,
  @get:StringRes val rawHelp: Int,
  val type: ExtraType,
  ) {
  companion object {
    /**
     * associateBy keeps the last spec for a repeated id, so a duplicate hides the earlier one from
     * get.
     */
    private val specsByKey: Map<String, SettingSpec> by lazy {
      SETTING_SPECS.associateBy { it.id }
    }
    fun all(): List<SettingSpec> = SETTING_SPECS
    fun get(key: String): SettingSpec? = specsByKey[key]
  }
}

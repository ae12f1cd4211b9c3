/*
 * The namespaces a SettingSpec can belong to, each shown by SettingList as a colored tag.
 */
package net.zenbenor.vokibot.setting

enum class SettingNamespace {
  SYSTEM,
  SECURE,
  GLOBAL,
}

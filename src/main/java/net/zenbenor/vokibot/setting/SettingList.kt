/*
 * Builds the setting picker screen. At the top is a header that takes its icon and label from
 * ChangeSettingCommand. Below it, an AsyncList is loaded from SettingSpec.all(). Items are keyed
 * by spec id and grouped under their category's name. Each row shows the spec's localized name and
 * description plus a colored namespace tag, and tapping a row passes that spec's id to nav.pop.
 */
package net.zenbenor.vokibot.setting

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import net.zenbenor.shared.component.AsyncList
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.vokibot.R
import net.zenbenor.vokibot.common.EditorHeader

@Composable
fun SettingList(nav: StackNavigatorState) {
  Column(
    modifier = Modifier.fillMaxSize(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start) {
      EditorHeader(
        icon = painterResource(ChangeSettingCommand.iconRes),
        title = stringResource(ChangeSettingCommand.labelRes))
      AsyncList(
        loader = { SettingSpec.all() },
        itemKey = ::settingKey,
        groupBy = ::categoryName,
        notFoundMessage = stringResource(R.string.setting_list_not_found),
        headerContent = { category -> Text(text = category) },
        itemContent = { spec -> settingItem(nav = nav, spec = spec) }
        )
  }
}

/**
 * The item key is the spec id, the same string that SettingSpec.get uses to find a spec.
 */
private fun settingKey(spec: SettingSpec) :String {
  return spec.id
}

/**
 * Group header text is the category's enum constant name exactly as written, not a localized
 * string resource.
 */
private fun categoryName(spec: SettingSpec) :String {
  return spec.category.name
}

@Composable
private fun settingItem(nav: StackNavigatorState, spec: SettingSpec) {
  ListItem(
    headlineContent = {settingTitle(spec)},
    modifier = Modifier
      .fillMaxWidth()
      .clickable {popToSetting(nav, spec) },
    supportingContent = {describeSetting(spec)},
    trailingContent = {namespaceLabel(spec)})
}

@Composable
private fun settingTitle(spec: SettingSpec) {
  Text(text = stringResource(spec.name))
}

@Composable
private fun describeSetting(spec: SettingSpec) {
  Text(text = stringResource(spec.description))
}

/**
 * The when lists all three SettingNamespace values with no else branch, so adding a namespace
 * stops this from compiling until it gets a color.
 */
@Composable
private fun namespaceLabel(spec: SettingSpec) {
  Text(
    text = spec.namespace.name,
    color =
      when (spec.namespace) {
        SettingNamespace.SYSTEM -> MaterialTheme.colorScheme.primary
        SettingNamespace.SECURE -> MaterialTheme.colorScheme.error
        SettingNamespace.GLOBAL -> MaterialTheme.colorScheme.tertiary
      },
    style = MaterialTheme.typography.labelSmall)
}

/**
 * Only the id goes to the navigator; the full spec can be found again from it with
 * SettingSpec.get.
 */
private fun popToSetting(
  nav: StackNavigatorState,
  spec: SettingSpec
) {
  nav.pop(spec.id)
}

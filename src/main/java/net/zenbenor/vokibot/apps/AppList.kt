/*
 * Lets the user pick an app and then one of its public components, all within a single stacked
 * screen. A saveable package name chooses the phase. While it is null, the filtered app list is
 * shown, and picking an app sets it. Afterwards the component list of that package is shown, and
 * picking a component pops the screen with a ComponentSelection of package and component name.
 * Both lists load through AsyncList and reload when their keys change.
 */
package net.zenbenor.vokibot.apps

import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.serialization.Serializable
import net.zenbenor.shared.component.AsyncList
import net.zenbenor.shared.component.StackNavigatorState
import net.zenbenor.shared.component.StackedScreen
import net.zenbenor.vokibot.R
import net.zenbenor.vokibot.common.EditorHeader
import net.zenbenor.vokibot.common.drawableToPainter
import net.zenbenor.vokibot.common.tintIfFlat

/** Installed apps, then the components of the picked one; picking a component pops a [ComponentSelection]. */
@Serializable
data object AppList : StackedScreen<ComponentSelection>() {
    /**
     * A snapshot of one installed app taken by the loader; system is true when FLAG_SYSTEM is set.
     */
    private class App(val packageName: String, val name: String, val icon: Drawable, val category: Int, val system: Boolean)

    /**
     * Pairs of a platform category constant and a chip label; CATEGORY_UNDEFINED gets the label
     * for other apps.
     */
    private val categories = listOf(
        ApplicationInfo.CATEGORY_AUDIO to R.string.app_list_filter_category_audio,
        ApplicationInfo.CATEGORY_GAME to R.string.app_list_filter_category_game,
        ApplicationInfo.CATEGORY_MAPS to R.string.app_list_filter_category_maps,
        ApplicationInfo.CATEGORY_PRODUCTIVITY to R.string.app_list_filter_category_productivity,
        ApplicationInfo.CATEGORY_SOCIAL to R.string.app_list_filter_category_social,
        ApplicationInfo.CATEGORY_VIDEO to R.string.app_list_filter_category_video,
        ApplicationInfo.CATEGORY_UNDEFINED to R.string.app_list_filter_category_other,
    )

    @Composable
    override fun Screen(nav: StackNavigatorState) {
        /**
         * rememberSaveable keeps the chosen package, and with it the phase, across configuration
         * changes.
         */
        var packageName by rememberSaveable { mutableStateOf<String?>(null) }
        Column(Modifier.fillMaxSize()) {
            EditorHeader(painterResource(R.drawable.ic_apps), stringResource(R.string.intent_editor_select_app_and_screen))
            // Copied into a local val because a delegated var cannot be smart cast to non-null.
            val chosen = packageName
            // Picking a component returns its name together with the package captured in chosen.
            if (chosen == null) Apps { packageName = it } else Components(chosen) { nav.pop(ComponentSelection(chosen, it)) }
        }
    }

    @Composable
    private fun Apps(onPick: (String) -> Unit) {
        val context = LocalContext.current
        // Filter state is saveable, so it survives recreation like the package does.
        var search by rememberSaveable { mutableStateOf("") }
        var showSystem by rememberSaveable { mutableStateOf(false) }
        // A null category means no category filter.
        var category by rememberSaveable { mutableStateOf<Int?>(null) }
        Column(Modifier.padding(horizontal = 8.dp)) {
            OutlinedTextField(
                search, { search = it }, Modifier.fillMaxWidth(), singleLine = true,
                label = ComposableSingletonsAppListKt.filterSearchLabel,
                trailingIcon = if (search.isEmpty()) null else ({ IconButton({ search = "" }, content = ComposableSingletonsAppListKt.filterClearIcon) }),
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.app_list_filter_show_system), Modifier.weight(1f))
                Switch(showSystem, { showSystem = it })
            }
            Text(stringResource(R.string.app_list_filter_categories_title))
            FlowRow {
                // Tapping the selected chip clears the filter; tapping another chip selects its
                // category instead.
                categories.forEach { (value, label) ->
                    FilterChip(category == value, { category = if (category == value) null else value }, { Text(stringResource(label)) }, Modifier.padding(end = 4.dp))
                }
            }
        }
        val pm = context.packageManager
        // Every filter the loader reads is among the keys, so editing the search text, flipping
        // the switch or changing the chip reloads the list.
        AsyncList(
            keys = listOf(search, showSystem, category ?: -2),
            loader = {
                pm.getInstalledApplications(0).map {
                    // Label and icon are loaded for every installed app before any filter is
                    // applied. Then system apps are hidden unless the switch is on, and the
                    // category must match when one is chosen. The search must match the name or
                    // package, ignoring case, e.g. "cam" keeps an app labelled Camera. The result
                    // is sorted by lowercased label.
                    App(it.packageName, it.loadLabel(pm).toString(), it.loadIcon(pm), it.category, it.flags and ApplicationInfo.FLAG_SYSTEM != 0)
                }.filter { app ->
                    (showSystem || !app.system) && (category == null || app.category == category) &&
                        (search.isBlank() || app.name.contains(search, true) || app.packageName.contains(search, true))
                }.sortedBy { it.name.lowercase() }
            },
            itemKey = { it.packageName },
            notFoundMessage = stringResource(R.string.applist_not_found),
        ) { app ->
            ListItem(
                headlineContent = { Text(app.name) },
                supportingContent = { Text(app.packageName) },
                leadingContent = { Icon(drawableToPainter(app.icon), null, Modifier.size(40.dp), tintIfFlat(app.icon)) },
                modifier = Modifier.clickable { onPick(app.packageName) },
            )
        }
    }

    @Composable
    private fun Components(packageName: String, onPick: (String) -> Unit) {
        val context = LocalContext.current
        // The list reloads only when the package changes. Items are keyed by component type and
        // name, so equal class names of different types stay distinct, and they are grouped under
        // a header per type.
        AsyncList(
            keys = listOf(packageName),
            loader = { queryPublicComponents(context, packageName).components },
            itemKey = { it.type.name + it.name },
            groupBy = { it.type.name },
            notFoundMessage = stringResource(R.string.activitylist_not_found),
            headerContent = ComposableSingletonsAppComponentListKt.componentGroupHeader,
        ) { component ->
            ListItem(
                headlineContent = { Text(component.label) },
                supportingContent = { Text(component.name) },
                modifier = Modifier.clickable { onPick(component.name) },
            )
        }
    }
}

/*
 * Describes the components an installed app declares, with the standard actions its activities
 * answer and the authorities of its providers, for logging and for choosing a component.
 * queryPublicComponents reads the package once from PackageManager, asks separately which
 * activities resolve each standard action, then builds one PublicComponent per declared component
 * and wraps them with the app's label and version. The query runs on the IO dispatcher, so callers
 * may suspend on it from the main thread. queryPublicComponentsOrNull turns an app that is not
 * installed into null instead of an exception.
 */
package net.zenbenor.vokibot.apps

import android.content.Context
import android.content.Intent
import android.content.pm.ComponentInfo
import android.content.pm.PackageManager
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable

enum class ComponentType { ACTIVITY, RECEIVER, SERVICE, PROVIDER }

/** A component of an installed app; [actions] are the standard actions its intent filters answer. */
data class PublicComponent(
    val name: String,
    val label: String,
    val type: ComponentType,
    val exported: Boolean,
    val actions: List<String> = emptyList(),
    val authorities: List<String> = emptyList(),
) {
    /**
     * One header line per component, then one indented line per action and authority; a component
     * with neither gives a single line.
     */
    fun toLogString(): String = buildString {
        appendLine("[$type] $name \"$label\" exported=$exported")
        actions.forEach { appendLine("    action: $it") }
        authorities.forEach { appendLine("    authority: $it") }
    }
}

/** The app and component that [AppList] hands back. */
@Serializable
data class ComponentSelection(val packageName: String, val componentName: String)

/** Every activity, receiver, service and provider that [packageName] declares. */
suspend fun queryPublicComponents(context: Context, packageName: String): PublicComponentsResult = withContext(Dispatchers.IO) {
    val pm = context.packageManager
    /**
     * Without these flags PackageInfo leaves the component arrays null, and the lists below would
     * all be empty.
     */
    val flags = PackageManager.GET_ACTIVITIES or PackageManager.GET_RECEIVERS or PackageManager.GET_SERVICES or PackageManager.GET_PROVIDERS
    val info = pm.getPackageInfo(packageName, flags)
    fun label(c: ComponentInfo) = c.loadLabel(pm).toString()
    /**
     * Maps each activity class name to the actions that resolve to it: if both VIEW and SEND
     * resolve to ".Share" in this package, ".Share" maps to [VIEW, SEND]. Activities that answer
     * none are missing from the map.
     */
    val activityActions = StandardActions.all().flatMap { def ->
        pm.queryIntentActivities(Intent(def.action).setPackage(packageName), 0).map { it.activityInfo.name to def.action }
    }.groupBy({ it.first }, { it.second })
    /**
     * Components keep the order activities, receivers, services, providers; a null array for a
     * kind the app lacks becomes an empty list.
     */
    val components = info.activities.orEmpty().map { PublicComponent(it.name, label(it), ComponentType.ACTIVITY, it.exported, activityActions[it.name].orEmpty()) } +
        info.receivers.orEmpty().map { PublicComponent(it.name, label(it), ComponentType.RECEIVER, it.exported) } +
        info.services.orEmpty().map { PublicComponent(it.name, label(it), ComponentType.SERVICE, it.exported) } +
        info.providers.orEmpty().map {
            // A provider's authority may hold several names split by ';': "a.b;c.d" gives [a.b,
            // c.d], and null gives an empty list.
            PublicComponent(it.name, label(it), ComponentType.PROVIDER, it.exported, authorities = it.authority.orEmpty().split(';').filter(String::isNotEmpty))
        }
    /**
     * The app label falls back to the package name; the version code comes from the long field on
     * Android P and later, and from the old int field before that.
     */
    PublicComponentsResult(
        packageName,
        info.applicationInfo?.loadLabel(pm)?.toString() ?: packageName,
        info.versionName.orEmpty(),
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong(),
        components,
    )
}

/** [queryPublicComponents], or null for an app that is not installed (any more). */
suspend fun queryPublicComponentsOrNull(context: Context, packageName: String): PublicComponentsResult? =
    try {
        queryPublicComponents(context, packageName)
    } catch (e: PackageManager.NameNotFoundException) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed.
        null
    }

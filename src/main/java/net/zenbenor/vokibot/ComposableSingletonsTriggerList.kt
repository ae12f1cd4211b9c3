package net.zenbenor.vokibot

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import net.zenbenor.vokibot.common.ListGroupHeader

internal object ComposableSingletonsTriggerList {
    /**
     * Both the header label and its optional help text are looked up from StorableEntity by the
     * group key.
     */
    val groupHeader: @Composable ((String) -> Unit) = @Composable { key ->
        val helpResId = StorableEntity.helpResId(key)
        // A help resource id of 0 means the group has no help text
        ListGroupHeader(StorableEntity.label(key), helpResId.takeIf { it != 0 }?.let { stringResource(it) })
    }
}

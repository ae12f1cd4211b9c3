/*
 * Offers a list row that saves all app data as a JSON file, placed by the user through the system
 * save picker. The repository is built from the current context on each composition, while the
 * picker is remembered. A click names the file from the current UTC time and hands the encoded
 * bundle to the picker.
 */
package net.zenbenor.vokibot

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.VerticalAlignBottom
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import net.zenbenor.shared.storage.rememberSaveFilePicker

/**
 * A menu option for exporting the application automations into a file.
 * It also defines the default filename for the saved automations.
 */
@Composable
fun ExportOption() {
    val context = LocalContext.current
    val repository = FileDataRepository.fromContext(context)
    // Remembered so the picker survives recomposition between composing and clicking.
    val saver = rememberSaveFilePicker(mimeType = "application/json")
    // A transparent container lets the row show the background of the menu it sits in.
    ListItem(
        headlineContent = { Text(stringResource(R.string.dasher_export_title)) },
        supportingContent = { Text(stringResource(R.string.dasher_export_description)) },
        leadingContent = {
            Icon(Icons.Outlined.VerticalAlignBottom, contentDescription = null)
        },
        colors = ListItemDefaults.colors(containerColor = Color.Transparent),
        modifier = Modifier.clickable {
            // Hyphen instead of colon
            val timestamp = LocalDateTime.now(ZoneOffset.UTC)
                .format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                .replace(":", "-")

            // ISO_LOCAL_DATE_TIME with colons replaced gives vokibot-YYYY-MM-DDTHH-MM-SS.json,
            // plus a fraction when seconds aren't whole. Using UTC keeps names sortable regardless
            // of the device time zone.
            val name = "vokibot-$timestamp.json"
            // Built at click time, so the file holds the data as of the click, not as of
            // composition.
            val dataExportBundle = repository.exportBundle()
            // toByteArray encodes as UTF-8 to match the application/json type.
            saver.save(name, dataExportBundle.toJson().toByteArray())
        },
    )
}

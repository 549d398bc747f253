/*
 * Shows two equal stat cards for the download folders. The first card's title is how many entries
 * summaries holds. The second card's title is the sum of their trackCount values. Both numbers
 * pass through withFaDigits before display.
 */
package ir.tapsell.sdk

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.model.DownloadFolder
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.downloads.FolderStatCard
import app.sydabex.com.feature.downloads.withFaDigits

/**
 * App code (the download folders' stats row) under the package its callers import it from: how
 * many folders there are and how many tracks they hold.
 */
@Composable
fun FolderStatsRow(summaries: List<DownloadFolder>) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // weight(1f) on both cards splits the row's width evenly once the single 10dp gap is taken
        // out.
        FolderStatCard(
            icon = Icons.Rounded.Folder,
            title = withFaDigits(summaries.size.toString()),
            subtitle = tx("downloads.8a5403", "مرور پوشه\u200cهای دانلود"),
            modifier = Modifier.weight(1f),
        )
        FolderStatCard(
            icon = Icons.Rounded.MusicNote,
            title = withFaDigits(summaries.sumOf { it.trackCount }.toString()),
            subtitle = tx("downloads.9d93d6", "دانلود شده‌ها"),
            modifier = Modifier.weight(1f),
        )
    }
}

/*
 * Builds an actions panel for a single DownloadItem: the title and an artist/album line beside its
 * artwork, then a divider and action rows made with TrackOptionRow. isPending decides which first
 * action is offered: re-download for pending items, move to folder for the rest. Delete is offered
 * in both cases. Each action runs its own callback first and then onDismiss, so picking any action
 * closes the panel.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.DriveFileMove
import androidx.compose.material.icons.rounded.DeleteOutline
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.downloads.TrackOptionRow
import app.sydabex.com.ui.components.Artwork
import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary

@Composable
private fun ColumnScope.PlaylistItemRow(
    item: DownloadItem,
    isPending: Boolean,
    onDelete: () -> Unit,
    onMove: () -> Unit,
    onRestore: () -> Unit,
    onDismiss: () -> Unit
) {
    // navigationBarsPadding keeps the last action row above the system navigation bar.
    Column(
        Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(start = 18.dp, end = 18.dp, top = 14.dp, bottom = 14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title is held to one line with an ellipsis, so long titles cannot push the
                // artwork out of the row.
                Text(
                    item.title,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // Blank parts are dropped before joining, so no separator is left hanging. For
                // example, an artist "A" with a blank album gives "A", and if both are blank the
                // line is empty.
                Text(
                    listOf(item.artistNames, item.albumTitle).filter {
                        it.isNotBlank()
                    }.joinToString(" • "),
                    color = appMuted,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            Spacer(Modifier.size(12.dp))
            // The clip keeps the artwork inside the rounded 54dp box.
            Box(
                modifier = Modifier
                    .size(54.dp)
                    .clip(RoundedCornerShape(14.dp))
            ) {
                Artwork(item.artworkUrl, Modifier.fillMaxSize(), 14.dp)
            }
        }
        Spacer(Modifier.height(8.dp))
        HorizontalDivider(
            color = appBorder.copy(alpha = 0.26f)
        )
        Spacer(Modifier.height(4.dp))
        // When isPending is true, the re-download row is shown, tinted with appPrimary. Otherwise
        // the move row is shown with TrackOptionRow's default colour. In both rows the action
        // callback runs before onDismiss.
        if (isPending) TrackOptionRow(
            Icons.Rounded.Download,
            tx("downloads.02c188", "دانلود دوباره"),
            { onRestore(); onDismiss() },
            appPrimary
        ) else TrackOptionRow(
            Icons.AutoMirrored.Rounded.DriveFileMove,
            tx("downloads.1813e3", "انتقال به پوشه"),
            { onMove(); onDismiss() }
        )
        // The delete row does not depend on isPending and is always shown.
        TrackOptionRow(
            Icons.Rounded.DeleteOutline,
            tx("downloads.98827c", "حذف فایل"),
            { onDelete(); onDismiss() },
            Color(0xFFFF6B6B)
        )
        Spacer(Modifier.height(8.dp))
    }
}

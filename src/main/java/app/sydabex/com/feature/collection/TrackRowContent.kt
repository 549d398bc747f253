/*
 * Draws one row of a collection track list: fixed-size artwork, a flexible text column with an
 * optional VIP badge, title and artist line, then a trailing download-status slot and a
 * more-options button. The row keeps no state of its own; everything comes from its parameters,
 * and user actions go out only through the two callbacks.
 */
package app.sydabex.com.feature.collection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.ArtworkPalette
import app.sydabex.com.ui.theme.appSuccess

/**
 * isDownloaded and download are checked separately, so a row can carry a DownloadItem yet show the
 * finished check mark instead of progress.
 */
@Composable
private fun TrackRow(
    track: CollectionTrack,
    isDownloaded: Boolean,
    download: DownloadItem?,
    palette: ArtworkPalette,
    isRemoving: Boolean,
    isCurrent: Boolean,
    onTogglePauseResume: () -> Unit,
    onMoreClick: () -> Unit,
) {
    // Children are centred vertically, so the 56dp artwork and the 20dp status icon line up with
    // the middle of the two text lines.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Artwork(
            url = track.artworkUrl, modifier = Modifier.size(56.dp),
            cornerRadius = 10.dp,
        )
        Spacer(Modifier.size(12.dp))
        // weight(1f) gives the text column only the width left after the fixed-size siblings, so
        // long titles shrink and get cut off instead of pushing the trailing icons off screen.
        Column(modifier = Modifier.weight(1f)) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                if (track.requiresVip) {
                    // A corner radius of 999dp is far above the badge height, so the corners clamp
                    // to fully round pill ends.
                    Surface(
                        shape = RoundedCornerShape(999.dp),
                        color = palette.line.copy(alpha = 0.22f),
                    ) { VipBadge(palette = palette) }
                }
                // The current track's title uses accentStrong instead of textPrimary; the same
                // isCurrent flag is also passed to MoreIcon.
                Text(
                    text = track.title,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.SemiBold,
                    color = if (isCurrent) palette.accentStrong else palette.textPrimary,
                    textAlign = TextAlign.Right,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            Spacer(Modifier.height(2.dp))
            // A blank artistNames, including an all-whitespace one, falls back to the text
            // returned by tx for this key.
            Text(
                text = track.artistNames.ifBlank { tx("collection.b114ec", "بدون نام خواننده") },
                style = MaterialTheme.typography.bodySmall,
                color = palette.textSecondary,
                textAlign = TextAlign.Right,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        when {
            // The first matching branch wins: a downloaded track shows the check mark even if
            // download is non-null and active, and with neither condition the slot stays empty.
            isDownloaded -> Icon(
                Icons.Filled.CheckCircle,
                contentDescription = tx("collection.fb4249", "دانلود شده"),
                modifier = Modifier.size(20.dp),
                tint = appSuccess,
            )

            // Progress is shown only for a non-null item whose status is in
            // DOWNLOAD_ACTIVE_STATUSES; any other status renders nothing here.
            download != null && download.status in DOWNLOAD_ACTIVE_STATUSES -> {
                DownloadProgressButton(
                    item = download,
                    palette = palette,
                    onTogglePauseResume = onTogglePauseResume,
                )
            }
        }
        // The button is disabled while isRemoving is true, so onMoreClick cannot fire again for a
        // row whose removal is already in progress.
        IconButton(onClick = onMoreClick, enabled = !isRemoving) {
            MoreIcon(
                isRemoving = isRemoving,
                palette = palette,
                isCurrent = isCurrent,
            )
        }
    }
}

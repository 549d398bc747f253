package app.sydabex.com.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.navigation.NavigationPlayerViewModel

/**
 * Starts the download of one track that has none yet. A locked track, or one without a URL, shows
 * a dimmed lock and does nothing.
 */
@Composable
fun DownloadActionButton(
    url: String,
    title: String,
    trackId: String,
    artistNames: String,
    coverUrl: String,
    requiresVip: Boolean,
    locked: Boolean,
    tint: Color,
    viewModel: NavigationPlayerViewModel = hiltViewModel(),
) {
    val enabled = !locked && url.isNotBlank()
    IconButton(
        onClick = {
            viewModel.startDownload(
                CollectionTrack(
                    id = trackId,
                    title = title,
                    artistNames = artistNames,
                    artworkUrl = coverUrl,
                    streamUrl = url,
                    downloadUrl = url,
                    requiresVip = requiresVip,
                    sourcePostId = trackId.toLongOrNull(),
                ),
                title,
            )
        },
        enabled = enabled,
    ) {
        Icon(
            imageVector = if (locked) Icons.Rounded.Lock else Icons.Rounded.Download,
            contentDescription = tx("content.24bab7", "دانلود"),
            modifier = Modifier.size(22.dp),
            tint = if (enabled) tint else tint.copy(alpha = 0.5f),
        )
    }
}

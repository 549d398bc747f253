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
import app.sydabex.com.core.text.tx

/**
 * Downloads one track that has none yet through [onDownload], the access check and download of
 * the track's sheet. A locked track, or one without a URL, shows a dimmed lock and does nothing.
 */
@Composable
fun DownloadActionButton(
    url: String,
    locked: Boolean,
    tint: Color,
    onDownload: () -> Unit,
) {
    val enabled = !locked && url.isNotBlank()
    IconButton(
        onClick = onDownload,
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

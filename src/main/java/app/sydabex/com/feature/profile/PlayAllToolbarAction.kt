package app.sydabex.com.feature.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.runtime.Composable
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.downloads.DownloadedFolderViewModel
import app.sydabex.com.ui.components.ToolbarIconButton

/**
 * Shows a play-all button for a folder of any item type. A video folder hands over the whole list;
 * otherwise playback starts from the first track.
 */
@Composable
internal fun <T> PlayAllToolbarAction(
    tracks: List<T>,
    isVideoFolder: Boolean,
    onPlayVideos: (List<T>) -> Unit,
    onPlayTracks: (List<T>, Int, DownloadedFolderViewModel) -> Unit,
    viewModel: DownloadedFolderViewModel,
) {
    // With no items, no button is drawn at all, so neither callback ever receives an empty list.
    if (tracks.isNotEmpty()) {
        ToolbarIconButton(
            icon = Icons.Rounded.PlayArrow,
            contentDescription = tx("downloads.8ef306", "پخش همه"),
            onClick = {
                if (isVideoFolder) {
                    onPlayVideos(tracks)
                } else {
                    // Index 0 starts playback at the first track; the view model is passed through
                    // untouched.
                    onPlayTracks(tracks, 0, viewModel)
                }
            },
        )
    }
}

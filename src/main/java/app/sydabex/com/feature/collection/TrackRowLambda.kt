/*
 * Defers a TrackRow call so it can run as composable content. The track, the download item, the
 * playing, favourite and downloaded flags, and four click callbacks are captured at construction.
 * They are passed to TrackRow along with the Composer whenever it is invoked.
 */
package app.sydabex.com.feature.collection

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.ui.theme.ArtworkPalette

class TrackRowLambda(
    val track: CollectionTrack,
    val isPlaying: Boolean,
    val palette: ArtworkPalette,
    val item: DownloadItem,
    val isFavorite: Boolean,
    val isDownloaded: Boolean,
    val onClick: () -> Unit,
    val onLongClick: () -> Unit,
    val onMenuClick: () -> Unit,
    val onDownloadClick: () -> Unit,
    i: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        val flags = updateChangedFlags(1)
        TrackRow(track, isPlaying, palette, item, isFavorite, isDownloaded, onClick, onLongClick, onMenuClick, onDownloadClick, composer, flags)
    }
}

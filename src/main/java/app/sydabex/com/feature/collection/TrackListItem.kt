/*
 * Renders one row of a lazy track list. It takes the track at the given index, works out its
 * current, offline and removing flags from the player snapshot and UI state, and hands them to
 * TrackRow. The row's callbacks go to onPlayCollection, to the view model's download calls or to
 * selectedTrackState. An inline ad may follow the row, placed by the rule commented below.
 */
package app.sydabex.com.feature.collection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.model.AdPlacement
import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.ui.theme.ArtworkPalette
import app.sydabex.com.ui.theme.MusicSaraTokens

import ir.tapsell.sdk.tpsle

internal class TrackListItem(
    private val items: List<CollectionTrack>,
    private val currentTrackId: String?,
    private val isPlayingThisCollection: Boolean,
    private val effectivePalette: ArtworkPalette,
    private val onPlayCollection: (CollectionDetail, List<CollectionTrack>, Int, Boolean) -> Unit,
    private val detail: CollectionDetail,
    private val resolvedTracks: List<CollectionTrack>,
    private val viewModel: CollectionViewModel,
    private val trackListAd: AdPlacement?,
    private val playerState: MutableState<PlayerSnapshot>,
    private val uiState: State<CollectionUiState>,
    private val selectedTrackState: MutableState<CollectionTrack?>,
    tokens: MusicSaraTokens,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val track = items[index]
        Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Marks the row either by track id or, while this collection plays, by matching the
            // player's current index to this row's index.
            val isCurrent = currentTrackId == track.id || (isPlayingThisCollection && playerState.value.currentIndex == index)
            // Falls back to streamUrl when downloadUrl is blank. The same key is used for the
            // lookup below and for starting or cancelling.
            val downloadKey = track.downloadUrl.ifBlank { track.streamUrl }
            val download = uiState.value.downloads[downloadKey]
            val isPlayableOffline = download?.status == "completed"
            // The result is false when the track has no playlistItemId.
            val isRemoving = track.playlistItemId?.let { it in uiState.value.removingItemIds } == true
            // The remember keys rebuild each lambda when its inputs change. Tapping download
            // cancels while the status is in DOWNLOAD_ACTIVE_STATUSES and starts a download
            // otherwise. Details and remove both just select the track.
            TrackRow(track = track, isCurrent = isCurrent, palette = effectivePalette, download = download, isPlayableOffline = isPlayableOffline, isRemoving = isRemoving, onPlay = remember(onPlayCollection, detail, resolvedTracks, index) { { onPlayCollection(detail, resolvedTracks, index, false) } }, onDetails = remember(track) { { selectedTrackState.value = track } }, onRemove = remember(track) { { selectedTrackState.value = track } }, onDownload = remember(download, viewModel, downloadKey) { { if (download != null && download.status in DOWNLOAD_ACTIVE_STATUSES) viewModel.cancelDownload(downloadKey) else viewModel.startDownload(downloadKey) } })
            // The ad goes after the track at the configured position, then every `repeat` tracks, but never after the last track.
            val inlineAd = trackListAd?.takeIf { placement ->
                val position = maxOf(1, placement.position)
                val afterCurrent = index + 1
                // With position 3 and repeat 5, index 2 gives afterCurrent 3 and matches. Index 7
                // gives 8, and (8 - 3) % 5 is 0, so it matches too.
                val isScheduled = afterCurrent == position || (placement.repeat > 0 && afterCurrent > position && (afterCurrent - position) % placement.repeat == 0)
                // The last-track check uses resolvedTracks' lastIndex, not items.
                isScheduled && index < resolvedTracks.lastIndex
            }
            if (inlineAd != null) {
                // The screen key includes the collection id and row index.
                tpsle.InlineNetworkAd(placement = inlineAd, screenKey = "tracks:${detail.id}:$index", modifier = Modifier.padding(top = 16.dp))
            }
        }
    }
}

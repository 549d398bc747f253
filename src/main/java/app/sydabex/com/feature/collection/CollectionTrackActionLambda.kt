package app.sydabex.com.feature.collection

import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.model.CollectionTrack
import kotlinx.coroutines.launch

/** Track action: classId 0 removes the track from the own playlist, any other value toggles its favourite state. */
class CollectionTrackActionLambda(
    val model: CollectionViewModel,
    val track: CollectionTrack,
    val classId: Int,
) : Function0<Unit> {

    /**
     * Does nothing unless classId is 0 or some other value; anything other than 0 takes the
     * favourite branch.
     */
    override fun invoke() {
        when (classId) {
            0 -> {
                val state = model._uiState.value
                val playlistItemId = track.playlistItemId
                // Tracks without a playlist item id cannot be removed, so the action does nothing
                // for them.
                if (playlistItemId != null) {
                    val longValue: Long = playlistItemId
                    // Only the owner may remove, and never twice while a removal is pending.
                    if (state.isOwnPlaylist && !state.removingItemIds.contains(playlistItemId)) {
                        // The detail id comes from the same state snapshot as the checks above, so
                        // later state changes don't move the removal elsewhere.
                        val detail = state.detail
                        model.viewModelScope.launch {
                            model.removePlaylistItem(longValue, detail.id, track)
                        }
                    }
                }
            }
            else -> {
                val mediaId = track.id
                model.viewModelScope.launch {
                    model.toggleFavoriteItem(track.sourcePostId, mediaId)
                }
            }
        }
    }
}

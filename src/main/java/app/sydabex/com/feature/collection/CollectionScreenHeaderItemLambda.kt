/*
 * Adds the collection header to a lazy list as one item. It builds the flags and callbacks the
 * hero needs from the detail, the resolved tracks, the player snapshot and the UI state, then
 * renders CollectionHero. Most callbacks are remembered with their inputs as keys, so the lambdas
 * keep their identity across recompositions until those inputs change.
 */
package app.sydabex.com.feature.collection

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import app.sydabex.com.core.model.ArtistCredit
import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.core.model.PlaylistFollowState
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.ui.theme.ArtworkPalette

internal fun LazyListScope.CollectionScreenHeaderItem(
    detail: CollectionDetail,
    effectivePalette: ArtworkPalette,
    resolvedTracks: List<ContentSummary>,
    featuredArtwork: String?,
    isPlayingThisCollection: Boolean,
    openArtists: (List<ArtistCredit>) -> Unit,
    onOpenUserProfile: ((Long) -> Unit)?,
    playerController: PlayerController,
    onPlayCollection: (CollectionDetail, List<ContentSummary>, Int, Boolean) -> Unit,
    followState: PlaylistFollowState?,
    viewModel: CollectionViewModel,
    onLoginRequired: () -> Unit,
    playerState: State<PlayerSnapshot>,
    onContentClick: (ContentSummary) -> Unit,
    showCollectionSheet: MutableState<Boolean>,
    followEnabled: Boolean,
    isUserPlaylist: Boolean,
    collectionState: State<CollectionUiState>,
) {
    item {
        val tracks = resolvedTracks
        val trackCount = tracks.size
        // The header shows the pause state only when this collection is the one loaded and the
        // player reports it is playing. While another collection plays, it shows play.
        val isPlaying = isPlayingThisCollection && playerState.value.isPlaying
        // Several openable credits open the artist picker; a user playlist opens
        // its owner's profile; otherwise the main artist, if any, is opened.
        val openableCount = detail.artistCredits.count { it.isOpenable }
        // Example: two openable credits open the picker even on a user playlist. With one openable
        // credit, a non-official playlist with ownerId 7 opens profile 7. An artist with id 0 and
        // a blank slug yields null.
        val onOpenArtistAction: (() -> Unit)? = when {
            openableCount > 1 -> remember(openArtists, detail) { { openArtists(detail.artistCredits) } }
            detail.type == "playlist" && detail.ownerId > 0L && !detail.isOfficial && onOpenUserProfile != null ->
                remember(onOpenUserProfile, detail) { { onOpenUserProfile(detail.ownerId) } }
            else -> detail.artist
                ?.takeIf { a -> a.id > 0L || a.artistSlug.isNotBlank() }
                ?.let { a -> remember(onContentClick, a) { { onContentClick(a) } } }
        }
        val onShare = remember { { showCollectionSheet.value = true } }
        // isPlayingThisCollection is a key, so the lambda is rebuilt when it flips. This current
        // collection toggles play and pause, while any other start begins at index 0 unshuffled.
        val onPlayPause = remember(isPlayingThisCollection, playerController, onPlayCollection, detail, tracks) {
            {
                if (isPlayingThisCollection) playerController.togglePlayPause()
                else onPlayCollection(detail, tracks, 0, false)
            }
        }
        // Shuffle always restarts from index 0 with shuffle on, even while this collection is
        // already playing.
        val onShuffle = remember(onPlayCollection, detail, tracks) {
            { onPlayCollection(detail, tracks, 0, true) }
        }
        // The follower count is taken only when following is enabled, the collection is a user
        // playlist and playlistFollow exists. Otherwise it is null. The visibility of the follow
        // button comes separately, from followState.
        val playlistMutable = detail.playlistFollow
            ?.takeIf { followEnabled && isUserPlaylist }
        val followersCount = playlistMutable?.followersCount
        // Reading collectionState.value inside the item makes the item recompose when the busy
        // flag changes.
        val followBusy = collectionState.value.isFollowBusy
        // togglePlaylistFollow is handed to requireLogin as its action, with onLoginRequired
        // passed alongside it.
        val onToggleFollow = remember(viewModel, onLoginRequired) { {
            viewModel.requireLogin(onLoginRequired) { viewModel.togglePlaylistFollow() }
        } }
        CollectionHero(
            detail = detail,
            palette = effectivePalette,
            trackCount = trackCount,
            firstArtwork = featuredArtwork,
            isPlaying = isPlaying,
            onOpenArtist = onOpenArtistAction,
            onShare = onShare,
            onPlayPause = onPlayPause,
            onShuffle = onShuffle,
            followState = followState,
            playlistFollowersCount = followersCount,
            followBusy = followBusy,
            onToggleFollow = onToggleFollow,
        )
    }
}

/*
 * Adds rows to lazy lists and grids, one item per element of the given list, and routes each row's
 * taps to callbacks supplied by the caller. Row status comes from MutableState holders. A playlist
 * row is marked while its id is in unfollowingIds, and an artist card is busy when its id equals
 * busyArtistId. Playlist unfollow and content action taps only store the tapped item in a
 * MutableState for the caller to handle. Artist unfollow calls the view model directly.
 */
package app.sydabex.com.feature.artist

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.sydabex.com.core.model.ArtistProfile
import app.sydabex.com.core.model.ContentSection
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.FollowedArtist
import app.sydabex.com.feature.profile.FollowedArtistCard
import app.sydabex.com.feature.profile.FollowedArtistsUiState
import app.sydabex.com.feature.profile.FollowedArtistsViewModel
import app.sydabex.com.feature.profile.FollowedPlaylistsUiState
import app.sydabex.com.ui.components.ContentListRow

fun LazyListScope.artistSectionItems(
    sections: List<ContentSection>,
    artist: ArtistProfile,
    onContentClick: (ContentSummary, List<ContentSummary>) -> Unit,
    onOpenArchive: (ContentSection) -> Unit,
) {
    // Each section row receives only the artist's id, not the whole profile.
    items(sections) { section ->
        ArtistSectionRow(section, artist.id, onContentClick, onOpenArchive)
    }
}

fun LazyListScope.followedPlaylistItems(
    playlists: List<ContentSummary>,
    uiState: MutableState<FollowedPlaylistsUiState>,
    onPlaylistClick: (ContentSummary) -> Unit,
    pendingUnfollow: MutableState<ContentSummary?>,
) {
    items(playlists) { playlist ->
        val isUnfollowing = playlist.id in uiState.value.unfollowingIds
        FollowedPlaylistRow(
            playlist,
            isUnfollowing,
            { onPlaylistClick(playlist) },
            { pendingUnfollow.value = playlist },
        )
    }
}

fun LazyGridScope.followedArtistItems(
    artists: List<FollowedArtist>,
    uiState: MutableState<FollowedArtistsUiState>,
    viewModel: FollowedArtistsViewModel,
    onArtistClick: (FollowedArtist) -> Unit,
) {
    items(artists) { artist ->
        // An artist is busy while a follow/unfollow request for it is running.
        val isBusy = uiState.value.busyArtistId == artist.id
        FollowedArtistCard(
            artist,
            isBusy,
            { onArtistClick(artist) },
            { viewModel.unfollow(artist) },
        )
    }
}

fun LazyListScope.contentSummaryItems(
    contents: List<ContentSummary>,
    queue: List<ContentSummary>,
    onContentClick: (ContentSummary, List<ContentSummary>) -> Unit,
    actionTarget: MutableState<ContentSummary?>,
) {
    // Every row hands over the full queue together with the tapped item, not just the contents
    // list.
    items(contents) { content ->
        ContentListRow(
            content.title,
            content.subtitle,
            content.imageUrl,
            { onContentClick(content, queue) },
            null,
            { actionTarget.value = content },
            { actionTarget.value = content },
        )
    }
}

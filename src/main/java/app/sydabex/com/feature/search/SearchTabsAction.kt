/*
 * Performs one click action per instance, chosen by classId, on the two values captured at
 * construction. In most branches onSelect is a callback or view model and tab is the data it acts
 * on. In the setter branches the roles reverse: tab is a MutableState that receives onSelect as
 * its new value. A classId that does not match its argument types fails with a ClassCastException
 * only when the action is invoked.
 */
package app.sydabex.com.feature.search

import androidx.compose.runtime.MutableState

import app.sydabex.com.core.data.AvatarOption
import app.sydabex.com.core.model.BrowseGenre
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.DownloadFolder
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.core.model.FollowedArtist
import app.sydabex.com.core.model.MyPlaylist
import app.sydabex.com.core.model.PlaylistFilterOption
import app.sydabex.com.core.model.SubscriptionTransaction
import app.sydabex.com.feature.archive.ArchiveSeed
import app.sydabex.com.feature.blog.BlogOrder
import app.sydabex.com.feature.downloads.DownloadedFolderViewModel
import app.sydabex.com.feature.profile.FollowedArtistsViewModel
import app.sydabex.com.feature.profile.MyPlaylistsViewModel
import app.sydabex.com.feature.profile.PlaylistFormState
import app.sydabex.com.feature.profile.ProfileEditViewModel

/** Click handlers shared by several screens; [classId] picks the action. */
@Suppress("UNCHECKED_CAST")
class SearchTabsAction(val onSelect: Any?, val classId: Int, val tab: Any?) : () -> Unit {
    override fun invoke() {
        // Any classId outside 0–13 is handled as a genre; SearchScreenItemsDefault4 passes 14 for
        // this case.
        when (classId) {
            0 -> {
                val key = (tab as SearchTab).key
                (onSelect as (String) -> Any?).invoke(key)
            }
            1 -> {
                (tab as MutableState<BlogOrder>).value = onSelect as BlogOrder
            }
            2 -> {
                // The item is fetched again from its remote URL through the folder view model.
                val remoteUrl = (tab as DownloadItem).remoteUrl
                (onSelect as DownloadedFolderViewModel).redownload(remoteUrl)
            }
            3 -> {
                (tab as MutableState<DownloadItem>).value = onSelect as DownloadItem
            }
            4 -> {
                val name = (tab as DownloadFolder).name
                (onSelect as (String) -> Any?).invoke(name)
            }
            5 -> {
                (tab as MutableState<DownloadFolder>).value = onSelect as DownloadFolder
            }
            6 -> {
                val key = (tab as PlaylistFilterOption).key
                (onSelect as (String) -> Any?).invoke(key)
            }
            7 -> {
                val playlist = tab as MyPlaylist
                // Copies the playlist into a ContentSummary tagged as a playlist, with unset
                // fields passed as null or false, so the generic content callback can open it.
                val summary = ContentSummary(
                    playlist.id, playlist.name, playlist.ownerName, null, playlist.description, playlist.imageUrl, null,
                    "playlist", null, null, null, false, null, null, null, null, null, null, null, "playlist",
                    true, playlist.itemsCount, playlist.ownerName, playlist.ownerAvatarUrl, playlist.userId,
                    playlist.thumbnails, playlist.coverImage, playlist.isOfficial, playlist.approval, null,
                    playlist.tracks,
                )
                (onSelect as (ContentSummary) -> Any?).invoke(summary)
            }
            8 -> {
                val model = onSelect as MyPlaylistsViewModel
                val playlist = tab as MyPlaylist
                // Seeds the edit form with the playlist's current id, name, description and
                // visibility by writing the view model's backing state directly.
                val state = PlaylistFormState(playlist.id, playlist.name, playlist.description, playlist.isPublic)
                model._formState.value = state
            }
            9 -> {
                (tab as MutableState<MyPlaylist>).value = onSelect as MyPlaylist
            }
            10 -> {
                val model = onSelect as ProfileEditViewModel
                val option = tab as AvatarOption
                // Replaces only the avatar url and id, keeping the rest of the current UI state.
                model._uiState.value = model._uiState.value.copy(avatarUrl = option.url, avatarId = option.id)
            }
            11 -> {
                val id = (tab as FollowedArtist).id
                val model = onSelect as FollowedArtistsViewModel
                // Skips invalid ids and artists whose unfollow is already in progress.
                if (id > 0L) {
                    val busyArtistId = model._uiState.value.busyArtistId
                    // A different artist being busy does not block this one; only a matching id
                    // does.
                    if (busyArtistId == null || busyArtistId != id) {
                        model.unfollow(id)
                    }
                }
            }
            12 -> {
                (tab as MutableState<SubscriptionTransaction>).value = onSelect as SubscriptionTransaction
            }
            13 -> {
                val model = onSelect as SearchViewModel
                val query = tab as String
                model.removeHistoryItem(query)
            }
            else -> {
                val genre = tab as BrowseGenre
                val title = genre.title
                // Each filter is added only when it is meaningful: a blank slug or an id of zero
                // or less is left out. A genre with slug "rock" and id 0 yields only genre=rock,
                // and one with neither yields an empty map.
                val filters = buildMap<String, String> {
                    if (genre.slug.isNotBlank()) {
                        put("genre", genre.slug)
                    }
                    if (genre.id > 0L) {
                        put("genre_id", genre.id.toString())
                    }
                }
                val seed = ArchiveSeed(title, filters)
                (onSelect as (ArchiveSeed) -> Any?).invoke(seed)
            }
        }
    }
}

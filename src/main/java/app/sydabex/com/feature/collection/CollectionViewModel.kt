/*
 * Drives a collection detail screen for an album or a playlist. On creation it shows a seed
 * summary from a shared cache right away, then replaces it with a reloaded or fetched detail,
 * drops items removed this session, and queues a prefetch of tracks not yet stored. Download
 * updates, follow toggles, likes and playlist-item removals all write into the single UI state
 * flow through update, so each coroutine changes only its own fields instead of replacing the
 * whole state. Follow and track results are also pushed into the process-wide PlaylistFollows and
 * PlaylistEdits stores, which refresh reads back when it patches the seed.
 */
package app.sydabex.com.feature.collection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.data.PlaylistEdits
import app.sydabex.com.core.data.PlaylistFollows
import app.sydabex.com.core.downloader.DefaultDownloadRepository
import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.network.userMessageOr
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.player.prefetch
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.withPlaylistEdits
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CollectionViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences,
    private val noticeCenter: NoticeCenter,
    private val downloadRepository: DefaultDownloadRepository,
    private val playerController: PlayerController
) : ViewModel() {
    /**
     * A missing or non-numeric route argument becomes 0, and refresh treats 0 as not found when
     * there is no seed.
     */
    private val collectionId: Long =
        savedStateHandle.get<String>("collectionId")?.toLongOrNull() ?: 0L
    private val collectionType: String = savedStateHandle["type"] ?: ""
    /**
     * The seed is read once, while holding the lock on the shared cache map; a missing key gives
     * null, and refresh then loads from the repository instead.
     */
    private val seedItem: ContentSummary? = (savedStateHandle.get<String>("seedKey") ?: "")
        .let { key -> synchronized(CollectionSeedStore.cache) { CollectionSeedStore.cache[key] as ContentSummary? } }

    /**
     * Playlist item ids deleted while this ViewModel lives; refresh filters them out, so a reload
     * that still returns them does not show them again.
     */
    private val removedItemIds = mutableSetOf<Long>()
    private val _uiState = MutableStateFlow(CollectionUiState(isLoading = true))
    val uiState: StateFlow<CollectionUiState> = _uiState.asStateFlow()

    /**
     * Stays active for 2 seconds after the last collector leaves, so a brief resubscription does
     * not restart the preferences flow.
     */
    val likedTrackIds: StateFlow<Set<String>> = preferences.likedTrackIds
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(2_000), emptySet())

    /**
     * The download collector is started before refresh, so download state is already wired when
     * the first detail appears.
     */
    init {
        // Mirror download updates into the UI state so action buttons react.
        viewModelScope.launch {
            downloadRepository.observeDownloads().collect { downloads ->
                _uiState.update { it.copy(downloads = downloads.associateBy { d -> d.remoteUrl }) }
            }
        }

        refresh()
    }

    /**
     * Works in two phases: the seed is rendered at once, then replaced by the loaded result; if
     * the second phase fails, the seed stays shown and an error is set.
     */
    fun refresh() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isLoading = true,
                    error = null
                )
            }

            // Render the tapped item right away, patched with locally recorded playlist
            // edits and follow state.
            val seedDetail = seedItem?.let { summary ->
                val merged = summary.withPlaylistEdits(PlaylistEdits.tracks.value)
                // For playlists, a recorded follow state wins when it differs from the seed's; for
                // example, if the seed says not followed but the store holds followed, the copy
                // shows followed.
                val recorded = PlaylistFollows.states.value
                val patched = if (merged.type == "playlist") {
                    recorded[merged.id]
                        ?.takeIf { it != merged.playlistFollow }
                        ?.let { merged.copy(playlistFollow = it) } ?: merged
                } else merged
                patched.toCollectionDetailSeed()
            }
            // The session is read once here and reused for both ownership checks below.
            val session = preferences.session.first()
            seedDetail?.let { seed ->
                _uiState.update {
                    it.copy(
                        detail = seed,
                        isOwnPlaylist = isOwnedBy(seed, session.userId)
                    )
                }
            }

            // Owned playlists are reloaded by id for their current follow state;
            // without a seed the collection is loaded from the repository.
            var freshFollowState = false
            val result = runCatching {
                if (seedDetail != null) {
                    // Only playlists with an owner id above 0 are reloaded; a failed reload is
                    // swallowed and the seed kept, which leaves freshFollowState false.
                    if (seedDetail.type == "playlist" && seedDetail.ownerId > 0) {
                        runCatching { repository.loadPlaylist(seedDetail.id) }.getOrNull()
                            ?.toCollectionDetailSeed()
                            ?.also { truth -> freshFollowState = truth.playlistFollow != null }
                            ?: seedDetail
                    } else {
                        seedDetail
                    }
                } else {
                    // Without a seed, an id of 0 makes check throw, and onFailure turns that into
                    // the error message.
                    check(collectionId > 0) { "collection_not_found" }
                    val s = preferences.session.first()
                    repository.loadCollection(collectionId, s.userId, s.userToken)
                }
            }
            result.onSuccess { detail ->
                // Leave out tracks removed during this session.
                val recovered = when {
                    // When nothing was removed, the detail is used as is and the filter is
                    // skipped.
                    removedItemIds.isEmpty() -> detail
                    else -> detail.copy(tracks = detail.tracks.filterNot { it.playlistItemId in removedItemIds })
                }
                val isPlaylist = recovered.type == "playlist"
                val tracksToCache = recovered.tracks

                // Record owned playlists' tracks in the shared playlist store.
                if (isPlaylist && recovered.ownerId > 0) {
                    // Storing the tracks after the session filter keeps the shared store in line
                    // with what the screen shows.
                    PlaylistEdits.record(recovered.id, tracksToCache)
                }

                _uiState.update {
                    it.copy(
                        isLoading = false,
                        detail = recovered,
                        isOwnPlaylist = isOwnedBy(recovered, session.userId),
                        isFollowStateFresh = it.isFollowStateFresh || freshFollowState
                    )
                }

                // Prefetch tracks that aren't stored locally yet so they're ready
                // when the user hits play.
                val quality = playerController.preferredQualityForCurrentNetwork()
                val urlsToPrefetch = tracksToCache.mapNotNull { track ->
                    val cacheKey = track.downloadUrl.ifBlank {
                        track.streamUrl
                    }
                    // A track counts as already present if it has a local path or its key is in
                    // completedDownloads, and such tracks are skipped.
                    val alreadyKnown = !track.localPath.isNullOrBlank() ||
                        playerController.completedDownloads.containsKey(cacheKey)
                    if (alreadyKnown) return@mapNotNull null
                    // The URL for the preferred network quality is used, falling back to the
                    // stream URL and then the download URL when blank.
                    track.playbackUrls.resolve(quality).ifBlank {
                        track.streamUrl.ifBlank { track.downloadUrl }
                    }
                }
                if (urlsToPrefetch.isNotEmpty()) {
                    // Launched in the player controller's scope, so the prefetch is not cancelled
                    // when this ViewModel's scope ends.
                    playerController.scope.launch {
                        playerController.prefetch(urlsToPrefetch)
                    }
                }
            }.onFailure {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = if (collectionType == "playlist") {
                            tx("collection.d0e7c2", "دریافت صفحه پلی‌لیست ناموفق بود.")
                        } else {
                            tx("collection.70ed75", "دریافت صفحه آلبوم ناموفق بود.")
                        }
                    )
                }
            }
        }
    }

    /**
     * A null user id or an owner id of 0 never counts as ownership.
     */
    private fun isOwnedBy(detail: CollectionDetail, userId: Long?): Boolean =
        detail.type == "playlist" && detail.ownerId > 0 && userId != null && detail.ownerId == userId

    /**
     * Follows or unfollows the playlist shown in the detail page. Signed-out users are
     * sent to [onLoginRequired]. The change is shown optimistically and rolled back
     * (with a notice) if the request fails.
     */
    fun toggleFollow(onLoginRequired: () -> Unit) {
        val current = _uiState.value
        // With no follow state, as for albums, there is nothing to toggle and the call returns.
        val state = current.detail.playlistFollow ?: return
        if (current.isFollowBusy) return
        // Owners don't follow their own playlists.
        if (current.isOwnPlaylist) return
        // The target and the pre-toggle state are captured before launching; the failure path
        // rolls back to that captured state.
        val target = !state.isFollowed
        val playlistId = current.detail.id
        viewModelScope.launch {
            val session = preferences.session.first()
            if (session.userToken.isBlank()) {
                onLoginRequired()
                return@launch
            }
            val optimistic = state.copy(
                isFollowed = target,
                followersCount = (state.followersCount + if (target) 1 else -1).coerceAtLeast(0)
            )
            _uiState.update {
                it.copy(detail = it.detail.copy(playlistFollow = optimistic), isFollowBusy = true)
            }
            runCatching { repository.setPlaylistFollow(session.userToken, playlistId, follow = target) }
                .onSuccess { result ->
                    val resolved = state.copy(isFollowed = result.isFollowed, followersCount = result.followersCount)
                    _uiState.update {
                        it.copy(detail = it.detail.copy(playlistFollow = resolved), isFollowBusy = false, isFollowStateFresh = true)
                    }
                    // Share with the home card + any open detail for this playlist.
                    PlaylistFollows.record(playlistId, resolved)
                    // The server's message is preferred; when it is blank, the notice text depends
                    // on the resulting follow flag.
                    noticeCenter.post(
                        result.message.ifBlank {
                            if (result.isFollowed) tx("collection.d60ed5", "به پلی‌لیست‌های دنبال‌شده اضافه شد")
                            else tx("collection.a4a041", "از پلی‌لیست‌های دنبال‌شده حذف شد")
                        }
                    )
                }
                .onFailure { error ->
                    // Roll back on failure and show the message.
                    _uiState.update {
                        // Restores the state captured before the optimistic change and clears the
                        // busy flag.
                        it.copy(detail = it.detail.copy(playlistFollow = state), isFollowBusy = false)
                    }
                    noticeCenter.post(
                        error.userMessageOr(
                            (error as? IllegalStateException)?.message ?: if (target) tx("collection.4cf948", "دنبال کردن پلی‌لیست ناموفق بود.") else tx("collection.a0076c", "لغو دنبال کردن ناموفق بود.")
                        )
                    )
                }
        }
    }

    fun pauseDownload(remoteUrl: String) {
        viewModelScope.launch {
            downloadRepository.pause(remoteUrl)
        }
    }

    fun resumeDownload(remoteUrl: String) {
        viewModelScope.launch {
            downloadRepository.resume(remoteUrl)
        }
    }

    /**
     * Likes are stored per mediaId in preferences, which feeds likedTrackIds, while the request
     * itself uses the post id.
     */
    fun toggleFavorite(postId: Long?, mediaId: String) {
        viewModelScope.launch {
            val session = preferences.session.first()
            if (session.userToken.isBlank()) {
                noticeCenter.post(tx("collection.2eedfe", "برای افزودن به علاقه‌مندی‌ها ابتدا وارد حساب کاربری شوید."))
                return@launch
            }
            // A null or non-positive post id cannot be liked, so the call stops with a notice.
            if (postId == null || postId <= 0L) {
                noticeCenter.post(tx("collection.abe7be", "امکان ثبت لایک برای این مورد وجود ندارد."))
                return@launch
            }

            // Any exception becomes null and leads to a notice; on success, the returned flag is
            // saved for mediaId.
            val liked = runCatching { repository.togglePostLike(session.userToken, postId) }.getOrNull()
            if (liked == null) {
                noticeCenter.post(tx("collection.0a5d1d", "ثبت لایک انجام نشد. بعداً دوباره تلاش کنید."))
                return@launch
            }
            preferences.setLikedTrack(mediaId, liked)
        }
    }

    /**
     * Deletes [track] (playlist item [itemId]) from [playlistId] and, on success, removes it
     * from the shown list and records the remaining tracks in the shared playlist store.
     * Signed-in users only; a notice explains otherwise. While the request runs the item is
     * kept in [CollectionUiState.removingItemIds].
     */
    fun removeFromPlaylist(itemId: Long, playlistId: Long, track: CollectionTrack) {
        viewModelScope.launch {
            val session = preferences.session.first()
            if (session.userToken.isBlank()) {
                noticeCenter.post(tx("collection.dda27d", "توکن کاربر یافت نشد. دوباره وارد حساب شوید."))
                return@launch
            }
            // Marks the item as in progress; both outcomes remove it from this set again.
            _uiState.update { it.copy(removingItemIds = it.removingItemIds + itemId) }
            runCatching { repository.removePlaylistItem(session.userToken, playlistId, itemId) }
                .onSuccess {
                    // Remembered so that a later refresh keeps this item hidden.
                    removedItemIds.add(itemId)
                    _uiState.update {
                        it.copy(
                            detail = it.detail.copy(tracks = it.detail.tracks.filterNot { t -> t.playlistItemId == itemId }),
                            removingItemIds = it.removingItemIds - itemId
                        )
                    }
                    // Refresh the shared playlist store with the remaining tracks.
                    PlaylistEdits.record(playlistId, _uiState.value.detail.tracks)
                    // The title placeholder is filled with the removed track's title.
                    noticeCenter.post(tx("collection.a9ad4d", "«{title}» از پلی‌لیست حذف شد", "title" to track.title))
                }
                .onFailure { error ->
                    _uiState.update { it.copy(removingItemIds = it.removingItemIds - itemId) }
                    noticeCenter.post(error.userMessageOr(
                        tx("collection.5ac29e",
                        "حذف از پلی‌لیست ناموفق بود.")
                    ))
                }
        }
    }
}

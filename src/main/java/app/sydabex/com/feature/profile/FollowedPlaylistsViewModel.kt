/*
 * Loads the followed playlists twenty at a time for the stored session's token, and removes one
 * when the user unfollows it. Every session emission replaces userToken and calls refresh, which
 * restarts from page 1 and cancels any earlier refresh. loadMore appends the next page onto the
 * same state, and unfollow edits the list in place. All three write into the one state flow, so
 * most results copy its latest value rather than the one they started from.
 */
package app.sydabex.com.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.network.userMessageOr
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.tx
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Pages through the playlists the signed-in user follows and unfollows them. */
class FollowedPlaylistsViewModel(
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences,
    private val noticeCenter: NoticeCenter,
) : ViewModel() {
    val _uiState = MutableStateFlow(FollowedPlaylistsUiState())
    val uiState: StateFlow<FollowedPlaylistsUiState> = _uiState.asStateFlow()

    /** The current session's token, kept in step with the stored session. */
    var userToken: String = preferences.peekSession().userToken
        private set

    /**
     * Only the latest refresh is tracked here. loadMore and unfollow launch coroutines that
     * nothing cancels.
     */
    private var refreshJob: Job? = null

    init {
        viewModelScope.launch {
            // Each new session (sign-in, sign-out) reloads the list from page 1.
            preferences.session.collect { session ->
                userToken = session.userToken
                refresh()
            }
        }
    }

    /**
     * With items already shown, isRefreshing is set instead of isLoading, so the list stays
     * visible during a reload; for example, 20 shown items give isLoading false and isRefreshing
     * true.
     */
    fun refresh() {
        val current = _uiState.value
        _uiState.value = current.copy(
            isLoading = current.items.isEmpty(),
            isRefreshing = current.items.isNotEmpty(),
            isLoadingMore = false,
            error = null,
        )
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            val token = userToken
            // A blank token replaces the whole state and drops the items, so the screen shows the
            // login prompt rather than the previous user's list.
            if (token.isBlank()) {
                _uiState.value = FollowedPlaylistsUiState(isLoading = false, requiresLogin = true)
                return@launch
            }
            // runCatching also catches the CancellationException of a cancelled refresh. The
            // isActive checks make such a run write nothing, so a superseded refresh neither
            // overwrites newer data nor shows an error.
            runCatching { repository.loadFollowedPlaylistsPage(token, 1, PAGE_SIZE) }
                .onSuccess { page ->
                    if (!isActive) return@onSuccess
                    // A fresh state is built rather than copied, so every field not passed here
                    // goes back to the state class's default.
                    _uiState.value = FollowedPlaylistsUiState(
                        isLoading = false,
                        items = page.items,
                        currentPage = page.currentPage,
                        hasNextPage = page.hasNextPage,
                    )
                }
                .onFailure { error ->
                    if (!isActive) return@onFailure
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        isRefreshing = false,
                        error = error.userMessageOr(tx("playlists.638f95", "دریافت پلی‌لیست‌های دنبال‌شده ناموفق بود.")),
                    )
                }
        }
    }

    fun loadMore() {
        val current = _uiState.value
        // One request at a time; a failed page is asked for again on the next call.
        if (!current.hasNextPage || current.isLoading || current.isRefreshing || current.isLoadingMore) return
        val token = userToken
        if (token.isBlank()) return
        _uiState.value = current.copy(isLoadingMore = true)
        viewModelScope.launch {
            // The page number comes from the state read at call time; with currentPage 2 it asks
            // for page 3.
            runCatching { repository.loadFollowedPlaylistsPage(token, current.currentPage + 1, PAGE_SIZE) }
                .onSuccess { page ->
                    if (token != userToken) return@onSuccess
                    // A page fetched under an earlier token has already been dropped above. The
                    // merge re-reads the state because a refresh or unfollow may have changed it
                    // meanwhile.
                    val state = _uiState.value
                    // Duplicates are dropped by id: if the new page holds ids 40 and 41 and 40 is
                    // already listed, only 41 is appended.
                    val known = state.items.mapTo(HashSet()) { it.id }
                    _uiState.value = state.copy(
                        isLoadingMore = false,
                        items = state.items + page.items.filter { it.id !in known },
                        currentPage = page.currentPage,
                        hasNextPage = page.hasNextPage,
                    )
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        isLoadingMore = false,
                        error = error.userMessageOr(tx("playlists.638f95", "دریافت پلی‌لیست‌های دنبال‌شده ناموفق بود.")),
                    )
                }
        }
    }

    fun unfollow(playlist: ContentSummary) {
        val token = userToken
        // The playlist is marked busy before the request, and its id is removed again whichever
        // way the request ends.
        _uiState.value = _uiState.value.copy(unfollowingIds = _uiState.value.unfollowingIds + playlist.id)
        viewModelScope.launch {
            runCatching { repository.setPlaylistFollow(token, playlist.id, follow = false) }
                .onSuccess { result ->
                    val state = _uiState.value
                    // The row is removed only when the server reports it as no longer followed; if
                    // result.isFollowed is still true, the list stays as it is.
                    _uiState.value = state.copy(
                        items = if (result.isFollowed) state.items else state.items.filter { it.id != playlist.id },
                        unfollowingIds = state.unfollowingIds - playlist.id,
                    )
                    noticeCenter.post(result.message.ifBlank { tx("content.a4a041", "از پلی‌لیست‌های دنبال‌شده حذف شد") })
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(unfollowingIds = _uiState.value.unfollowingIds - playlist.id)
                    noticeCenter.post(error.userMessageOr(tx("content.a0076c", "لغو دنبال کردن ناموفق بود.")))
                }
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}

/*
 * Keeps the signed-in user's own playlists and a create/edit form in two state flows. Every
 * session emission replaces userToken and calls refresh, which reloads page 1 and copies the
 * server's playlist switches from the cached app config; loadMore appends later pages. Saving the
 * form or deleting a playlist posts the server's message through NoticeCenter and then calls
 * refresh, so the list follows the server after each change. Refresh results and loaded pages
 * fetched under an older token are dropped by comparing against userToken.
 */
package app.sydabex.com.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.data.DefaultBootstrapRepository
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.model.MyPlaylist
import app.sydabex.com.core.network.userMessageOr
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.tx
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The signed-in user's own playlists: paged loading, the create/edit form and deletion. Whether
 * new playlists may be made, and whether public ones wait for approval, is the server's setting.
 */
class MyPlaylistsViewModel(
    private val repository: DefaultMusicRepository,
    private val bootstrapRepository: DefaultBootstrapRepository,
    private val preferences: AppPreferences,
    val noticeCenter: NoticeCenter,
) : ViewModel() {
    val _uiState = MutableStateFlow(MyPlaylistsUiState())
    val uiState: StateFlow<MyPlaylistsUiState> = _uiState.asStateFlow()

    /** The create/edit form; the default value is a hidden form. */
    val _formState = MutableStateFlow(PlaylistFormState())
    val formState: StateFlow<PlaylistFormState> = _formState.asStateFlow()

    /** The current session's token, kept in step with the stored session. */
    var userToken: String = preferences.peekSession().userToken
        private set

    init {
        viewModelScope.launch {
            preferences.session.collect { session ->
                userToken = session.userToken
                refresh()
            }
        }
    }

    fun refresh() {
        // With no app config cached yet, both switches keep their previous values, which start as
        // creation enabled and no approval needed.
        val playlists = bootstrapRepository.cachedAppConfig?.playlists
        val current = _uiState.value
        _uiState.value = current.copy(
            isLoading = current.items.isEmpty(),
            isRefreshing = current.items.isNotEmpty(),
            isLoadingMore = false,
            error = null,
            creationEnabled = playlists?.creationEnabled ?: current.creationEnabled,
            approvalRequired = playlists?.approvalRequired ?: current.approvalRequired,
        )
        // Refresh coroutines are neither tracked nor cancelled. A result is discarded only when
        // the token it used is no longer current.
        viewModelScope.launch {
            val token = userToken
            if (token.isBlank()) {
                // A blank token clears only the items and sets requiresLogin. The switches and
                // deletingId keep their values.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isRefreshing = false,
                    requiresLogin = true,
                    items = emptyList(),
                )
                return@launch
            }
            runCatching { repository.loadMyPlaylistsPage(token, 1, PAGE_SIZE) }
                .onSuccess { page ->
                    if (token != userToken) return@onSuccess
                    // requiresLogin is cleared here, since an earlier blank session may have set
                    // it.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        isRefreshing = false,
                        requiresLogin = false,
                        items = page.items,
                        currentPage = page.currentPage,
                        hasNextPage = page.hasNextPage,
                    )
                }
                .onFailure { error ->
                    if (token != userToken) return@onFailure
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        isRefreshing = false,
                        error = error.userMessageOr(tx("playlists.3f4f8e", "دریافت پلی‌لیست‌ها با خطا مواجه شد.")),
                    )
                }
        }
    }

    fun loadMore() {
        val current = _uiState.value
        if (!current.hasNextPage || current.isLoading || current.isRefreshing || current.isLoadingMore) return
        val token = userToken
        if (token.isBlank()) return
        _uiState.value = current.copy(isLoadingMore = true)
        viewModelScope.launch {
            // The page number comes from the state read at call time; with currentPage 2 it asks
            // for page 3.
            runCatching { repository.loadMyPlaylistsPage(token, current.currentPage + 1, PAGE_SIZE) }
                .onSuccess { page ->
                    if (token != userToken) return@onSuccess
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
                        error = error.userMessageOr(tx("playlists.3f4f8e", "دریافت پلی‌لیست‌ها با خطا مواجه شد.")),
                    )
                }
        }
    }

    /** Opens an empty form, or posts a notice while the server has creation switched off. */
    fun openCreateForm() {
        // This reads the switch stored by the last refresh, not a fresh value from the server.
        if (!_uiState.value.creationEnabled) {
            noticeCenter.post(tx("playlists.9df621", "امکان ساخت پلی‌لیست جدید در حال حاضر غیرفعال است."))
        } else {
            _formState.value = PlaylistFormState(visible = true)
        }
    }

    /** Sends the form with the already trimmed name; an edit form updates, a new one creates. */
    fun submitForm(form: PlaylistFormState, cleanName: String) {
        // While the request runs, the form carries the trimmed name, a cleared nameError and
        // isSubmitting.
        _formState.value = form.copy(name = cleanName, nameError = "", isSubmitting = true)
        viewModelScope.launch {
            val description = form.description.trim()
            runCatching {
                // Both conditions are needed for an update; an edit form whose playlistId is 0 or
                // below is sent as a new playlist.
                if (form.isEdit && form.playlistId > 0L) {
                    repository.updatePlaylist(form.playlistId, cleanName, description, form.isPublic)
                } else {
                    repository.createPlaylist(cleanName, description, form.isPublic)
                }
            }.onSuccess { result ->
                _formState.value = PlaylistFormState()
                noticeCenter.post(result.message)
                refresh()
            }.onFailure { error ->
                _formState.value = _formState.value.copy(isSubmitting = false)
                noticeCenter.post(error.userMessageOr(tx("playlists.acb8ab", "خطا در ذخیره پلی‌لیست.")))
            }
        }
    }

    fun deletePlaylist(playlist: MyPlaylist) {
        // Only one id is tracked, so starting a second delete replaces it.
        _uiState.value = _uiState.value.copy(deletingId = playlist.id)
        viewModelScope.launch {
            runCatching { repository.deletePlaylist(playlist.id) }
                .onSuccess { result ->
                    val state = _uiState.value
                    // deletingId is cleared only while it still names this playlist. If A and then
                    // B are deleted and A's request finishes first, B's id stays. The row is
                    // removed locally before refresh reloads page 1.
                    _uiState.value = state.copy(
                        deletingId = state.deletingId.takeIf { it != playlist.id },
                        items = state.items.filter { it.id != playlist.id },
                    )
                    noticeCenter.post(result.message)
                    refresh()
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(deletingId = _uiState.value.deletingId.takeIf { it != playlist.id })
                    noticeCenter.post(error.userMessageOr(tx("playlists.4cc909", "خطا در حذف پلی‌لیست.")))
                }
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}

/*
 * Drives an archive screen by paging content summaries from the repository into one observable UI
 * state, starting from a seed looked up by the saved-state key. Construction builds the initial
 * state and then calls refresh, which reloads page 1. Later, loadNextPage appends further pages.
 * All loads read and update the shared _uiState, whose loading flags and error fields decide which
 * request may start. Favorite toggles skip that state: the session token is checked, the like is
 * sent, and the result is stored in preferences, which feed likedTrackIds.
 */
package app.sydabex.com.feature.archive

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.network.userMessageOr
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.tx

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ArchiveViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: DefaultMusicRepository,
    private val noticeCenter: NoticeCenter,
    private val preferences: AppPreferences,
) : ViewModel() {
    /**
     * Declared without a value because the initial state depends on the seed resolved in the first
     * init block.
     */
    private val _uiState: MutableStateFlow<ArchiveUiState>

    init {
        val seedKey = savedStateHandle.get<String>("seedKey")
        // The lookup holds the shared cache's lock. A missing seedKey or a key not in the cache
        // falls back to a default ArchiveSeed, so construction never fails for lack of a seed.
        val seed = synchronized(ArchiveSeedStore.cache) {
            seedKey?.let { ArchiveSeedStore.cache[it] }
        } ?: ArchiveSeed()

        // Starts with isLoading true and page 1 so the screen shows a full loader until the
        // refresh in the later init block finishes.
        _uiState = MutableStateFlow(
            ArchiveUiState(
                title = seed.title.ifBlank { tx("archive.b1b3ad", "آرشیو") },
                archiveParams = seed.archiveParams.sanitizeArchiveParams(),
                isLoading = true,
                isRefreshing = false,
                isLoadingMore = false,
                items = emptyList(),
                error = null,
                loadMoreError = null,
                nextPage = 1,
                hasNextPage = false,
            ),
        )
    }

    val uiState: StateFlow<ArchiveUiState> = _uiState.asStateFlow()

    /** Bumped by every refresh so page loads started before it can tell their result is stale. */
    private var refreshGeneration = 0
    /**
     * The upstream subscription stays alive for 2000 ms after the last collector leaves and
     * reports an empty set until preferences emit.
     */
    val likedTrackIds = preferences.likedTrackIds.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(2000),
        emptySet(),
    )

    /**
     * Has to come after _uiState and uiState are set, since refresh reads and updates _uiState.
     */
    init {
        refresh()
    }

    fun refresh() {
        refreshGeneration++
        viewModelScope.launch {
            // The snapshot picks the indicator: an empty list shows the full-screen loader, while
            // existing items show the refresh spinner and stay visible.
            val previous = _uiState.value
            _uiState.update {
                it.copy(
                    isLoading = previous.items.isEmpty(),
                    isRefreshing = previous.items.isNotEmpty(),
                    isLoadingMore = false,
                    error = null,
                    loadMoreError = null,
                )
            }
            runCatching {
                val userToken = preferences.session.first().userToken
                // A refresh always asks for page 1 with 20 items and replaces the list, so earlier
                // pages are dropped.
                repository.loadArchivePage(
                    queryMap = _uiState.value.archiveParams,
                    page = 1,
                    perPage = 20,
                )
            }.onSuccess { page ->
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        items = page.items.distinctBy { item -> item.archiveKey },
                        error = null,
                        nextPage = page.nextPage,
                        hasNextPage = page.hasNextPage,
                    )
                }
            }.onFailure { throwable ->
                val message = throwable.userMessageOr(tx("archive.f03332", "دریافت آرشیو با خطا روبه‌رو شد."))
                // With content on screen the error goes out as a notice. With no content it
                // becomes error below.
                if (previous.items.isNotEmpty()) {
                    noticeCenter.post(message)
                }
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        error = if (it.items.isEmpty()) message else null,
                    )
                }
            }
        }
    }

    fun loadNextPage() {
        val current = _uiState.value
        // A null nextPage means there is nothing left to request.
        val nextPage = current.nextPage ?: return
        // This guard lets only one load run at a time. A stored loadMoreError stops further loads
        // until refresh clears it.
        if (!current.hasNextPage || current.isLoading || current.isRefreshing || current.isLoadingMore || current.loadMoreError != null) return
        val generation = refreshGeneration
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isLoadingMore = true,
                )
            }
            runCatching {
                val userToken = preferences.session.first().userToken
                repository.loadArchivePage(
                    queryMap = current.archiveParams,
                    page = nextPage,
                    perPage = 20,
                )
            }.onSuccess { page ->
                if (generation != refreshGeneration) return@onSuccess
                _uiState.update {
                    it.copy(
                        isLoadingMore = false,
                        items = (it.items + page.items).distinctBy { item -> item.archiveKey },
                        nextPage = page.nextPage,
                        hasNextPage = page.hasNextPage,
                    )
                }
            }.onFailure { throwable ->
                if (generation != refreshGeneration) return@onFailure
                _uiState.update {
                    // Keeps the loaded items and records the message, which also blocks further
                    // paging through the guard above.
                    it.copy(
                        isLoadingMore = false,
                        loadMoreError = throwable.userMessageOr(tx("archive.5b72b3", "بارگذاری بیشتر ناموفق بود.")),
                    )
                }
            }
        }
    }

    /** Clears the load-more failure, which blocks paging, and asks for the next page again. */
    fun retryLoadMore() {
        _uiState.update { it.copy(loadMoreError = null) }
        loadNextPage()
    }

    fun toggleFavorite(item: ContentSummary) {
        viewModelScope.launch {
            val postId = item.id.toString()
            val userToken = preferences.session.first().userToken
            // A blank token sends a sign-in notice and makes no request.
            if (userToken.isBlank()) {
                noticeCenter.post(
                    tx("archive.2eedfe", "برای افزودن به علاقه‌مندی‌ها ابتدا وارد حساب کاربری شوید."),
                )
                return@launch
            }
            // Any exception becomes null, so every failure shows the same notice.
            val isFavorite = runCatching { repository.togglePostLike(userToken, item.id) }.getOrNull()
            if (isFavorite == null) {
                noticeCenter.post(
                    tx("archive.0a5d1d", "ثبت لایک انجام نشد. بعداً دوباره تلاش کنید."),
                )
                return@launch
            }
            // Stores the state the server returned, not a flip of the local one.
            preferences.setLikedTrack(postId, isFavorite)
        }
    }
}

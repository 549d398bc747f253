/*
 * Backs a three-tab archive browser (latest, trend, special) in which each tab keeps its own paged
 * list inside one immutable UI state flow. A seed, found in a shared cache by a saved-state key,
 * supplies the title, the query params and the starting tab, and that tab loads at construction.
 * loadTab fetches page 1 and replaces a tab's items, while loadNextPage appends later pages. Both
 * write through mutateTab, so each coroutine's change is applied atomically to the tab map.
 * Load-more jobs are tracked per tab so that a reload can cancel a pending append, and likes go to
 * the repository and are then mirrored into preferences.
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
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BrowseArchiveTabsViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: DefaultMusicRepository,
    private val noticeCenter: NoticeCenter,
    private val preferences: AppPreferences,
) : ViewModel() {
    private val seedKey = savedStateHandle.get<String>("seedKey")
    /**
     * The cache is read under a lock on the cache object itself. A missing key or a missing entry
     * falls back to a default ArchiveSeed().
     */
    private val seed = synchronized(ArchiveSeedStore.cache) {
        seedKey?.let { key -> ArchiveSeedStore.cache[key] }
    } ?: ArchiveSeed()
    private val archiveParams = seed.archiveParams
    /**
     * This reads the raw params, not the sanitized copy kept in state, so a "special" or "trend"
     * flag there decides the starting tab.
     */
    private val initialTab = resolveInitialTab(seed.initialTab, archiveParams)
    private val _uiState = MutableStateFlow(
        BrowseArchiveTabsUiState(
            title = seed.title.ifBlank { tx("archive.b1b3ad", "آرشیو") },
            archiveParams = archiveParams.sanitizeArchiveParams(),
            activeTabKey = initialTab,
            tabs = listOf(
                BrowseArchiveTab(key = "latest", label = tx("archive.7b9094", "جدیدترین‌ها")),
                BrowseArchiveTab(key = "trend", label = tx("archive.370eae", "برترین‌ها")),
                BrowseArchiveTab(key = "special", label = tx("archive.006d23", "ویژه")),
            ),
            tabStates = buildMap {
                // These keys match the tab keys above. selectTab ignores any key that has no entry
                // here.
                listOf("latest", "trend", "special").forEach { key -> put(key, BrowseArchiveTabState()) }
            },
        ),
    )
    val uiState: StateFlow<BrowseArchiveTabsUiState> = _uiState.asStateFlow()
    /**
     * Only loadNextPage adds jobs here, and only loadTab removes and cancels a tab's job. A
     * finished job stays in the map until the next loadTab for that tab.
     */
    private val loadMoreJobs = mutableMapOf<String, Job>()
    /**
     * Starts as an empty set and keeps the upstream collected for 2 seconds after the last
     * subscriber leaves.
     */
    val likedTrackIds: StateFlow<Set<String>> = preferences.likedTrackIds.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(2_000),
        emptySet(),
    )

    init {
        loadTab(initialTab)
    }

    fun selectTab(tabKey: String) {
        if (_uiState.value.tabStates.containsKey(tabKey)) {
            _uiState.update { it.copy(activeTabKey = tabKey) }
            val current = _uiState.value.tabStates[tabKey]
            // Loads only a tab that has never loaded and is not loading now. A tab whose first
            // load failed still has loadedOnce false, so selecting it again retries.
            if (current == null || (!current.loadedOnce && !current.isLoading)) {
                loadTab(tabKey)
            }
        }
    }

    fun loadNextPage() {
        val tabKey = _uiState.value.activeTabKey
        val tabState = _uiState.value.tabStates[tabKey] ?: return
        val nextPage = tabState.nextPage ?: return
        // An append is blocked while page 1 is loading or refreshing. It is also blocked after a
        // failed append until retryLoadMore clears loadMoreError.
        if (!tabState.hasNextPage || tabState.isLoading || tabState.isRefreshing || tabState.isLoadingMore || tabState.loadMoreError != null) return
        loadMoreJobs[tabKey] = viewModelScope.launch {
            mutateTab(tabKey) { current ->
                current.copy(isLoadingMore = true)
            }
            runCatching {
                val session = preferences.session.first()
                repository.loadArchivePage(
                    queryMap = buildTabArchiveParams(tabKey, _uiState.value.archiveParams),
                    page = nextPage,
                    perPage = 20,
                )
            }.onSuccess { page ->
                mutateTab(tabKey) { current ->
                    val merged = (current.items + page.items).distinctBy { it.archiveKey }
                    // Example: current keys A, B plus page keys B, C merge to A, B, C. distinctBy
                    // keeps the first occurrence, so the existing B wins.
                    current.copy(
                        items = merged,
                        isLoadingMore = false,
                        nextPage = page.nextPage,
                        hasNextPage = page.hasNextPage,
                        loadedOnce = true,
                    )
                }
            }.onFailure { error ->
                if (error is CancellationException) throw error
                // Cancellation has already been rethrown above, so only real failures reach here.
                // The stored loadMoreError then stops loadNextPage until retryLoadMore.
                mutateTab(tabKey) { current ->
                    current.copy(
                        isLoadingMore = false,
                        loadMoreError = error.userMessageOr(tx("archive.f03332", "دریافت آرشیو با خطا روبه‌رو شد.")),
                    )
                }
            }
        }
    }

    /** The pager settled on [page]: that tab becomes the active one. */
    fun onTabChanged(page: Int) {
        // An index outside the tab list is ignored.
        _uiState.value.tabs.getOrNull(page)?.let { selectTab(it.key) }
    }

    /** Reloads the active tab from its first page. */
    fun refresh() {
        loadTab(_uiState.value.activeTabKey)
    }

    /** Clears the active tab's load-more failure, which blocks paging, and asks for its next page again. */
    fun retryLoadMore() {
        // The state is cleared synchronously, so the loadNextPage guard on the next line already
        // sees loadMoreError as null.
        mutateTab(_uiState.value.activeTabKey) { it.copy(loadMoreError = null) }
        loadNextPage()
    }

    fun toggleFavorite(item: ContentSummary) {
        viewModelScope.launch {
            val trackId = item.id.toString()
            val token = preferences.session.first().userToken
            if (token.isBlank()) {
                noticeCenter.post(tx("archive.2eedfe", "برای افزودن به علاقه‌مندی‌ها ابتدا وارد حساب کاربری شوید."))
                return@launch
            }
            // The repository's answer is the new liked state. On failure a notice is posted and
            // preferences are left unchanged.
            val isLiked = runCatching {
                repository.togglePostLike(token, item.id)
            }.getOrElse {
                noticeCenter.post(tx("archive.0a5d1d", "ثبت لایک انجام نشد. بعداً دوباره تلاش کنید."))
                return@launch
            }
            // Writing to preferences is what updates likedTrackIds for the UI.
            preferences.setLikedTrack(trackId, isLiked)
        }
    }

    private fun loadTab(tabKey: String) {
        // Cancels a pending append so that an older page can't be merged into the fresh page 1.
        loadMoreJobs.remove(tabKey)?.cancel()
        viewModelScope.launch {
            // This snapshot is taken before the mutation below. A tab that was never loaded shows
            // isLoading, and a loaded one shows isRefreshing; for example, loadedOnce true gives
            // isLoading false and isRefreshing true.
            val currentState = _uiState.value.tabStates[tabKey] ?: BrowseArchiveTabState()
            mutateTab(tabKey) { current ->
                current.copy(
                    isLoading = !currentState.loadedOnce,
                    isRefreshing = currentState.loadedOnce,
                    isLoadingMore = false,
                    errorMessage = null,
                    loadMoreError = null,
                )
            }
            runCatching {
                val session = preferences.session.first()
                repository.loadArchivePage(
                    queryMap = buildTabArchiveParams(tabKey, _uiState.value.archiveParams),
                    page = 1,
                    perPage = 20,
                )
            }.fold(
                onSuccess = { page ->
                    mutateTab(tabKey) { current ->
                        current.copy(
                            items = page.items.distinctBy { it.archiveKey },
                            isLoading = false,
                            isRefreshing = false,
                            isLoadingMore = false,
                            errorMessage = null,
                            nextPage = page.nextPage,
                            hasNextPage = page.hasNextPage,
                            loadedOnce = true,
                        )
                    }
                },
                onFailure = {
                    val offlineMessage = it.userMessageOr(tx("archive.f03332", "دریافت آرشیو با خطا روبه‌رو شد."))
                    // With items already on screen the error is shown as a notice instead.
                    if (currentState.items.isNotEmpty()) {
                        // Items are kept on failure, but errorMessage is set either way and
                        // hasNextPage is cleared. loadNextPage then stays idle until a later load
                        // succeeds.
                        noticeCenter.post(offlineMessage)
                    }
                    mutateTab(tabKey) { current ->
                        current.copy(
                            isLoading = false,
                            isRefreshing = false,
                            isLoadingMore = false,
                            errorMessage = offlineMessage,
                            loadMoreError = null,
                            hasNextPage = false,
                        )
                    }
                },
            )
        }
    }

    /**
     * MutableStateFlow.update may rerun its lambda when another write lands first, so transform
     * can run more than once and should only copy. An unknown key gets a new default entry added
     * to the map.
     */
    private fun mutateTab(tabKey: String, transform: (BrowseArchiveTabState) -> BrowseArchiveTabState) {
        _uiState.update { state ->
            val current = state.tabStates[tabKey] ?: BrowseArchiveTabState()
            state.copy(tabStates = state.tabStates + (tabKey to transform(current)))
        }
    }

}

// Flags in the archive params take precedence over the requested tab; unknown tabs fall back to "latest".
private fun resolveInitialTab(requestedTab: String, archiveParams: Map<String, *>): String {
    // A null value counts as false. Otherwise the value's text must equal "true" ignoring case, so
    // Boolean true or "TRUE" pass and "1" does not.
    fun hasFlag(flag: String): Boolean = archiveParams[flag]?.toString().toBoolean()

    // Examples: special=true with requested "trend" gives "special"; no flags and requested
    // "Trend" gives "trend"; an unknown name such as "popular" gives "latest".
    return when {
        hasFlag("special") -> "special"
        hasFlag("trend") -> "trend"
        else -> null
    } ?: requestedTab.lowercase(Locale.ROOT).takeIf { it in setOf("special", "trend", "latest") } ?: "latest"
}

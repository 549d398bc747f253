/*
 * Loads the signed-in user's subscription transactions page by page into one StateFlow that the UI
 * observes. refresh runs at construction and reloads page 1 by replacing the state. loadNextPage
 * appends the following page only when hasNextPage is set and no load is running. Both methods
 * read the stored session first. refresh cancels a pending next-page job, so an older page is not
 * appended onto freshly reloaded data.
 */
package app.sydabex.com.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.network.userMessageOr
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.tx
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SubscriptionTransactionsViewModel(
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences,
) : ViewModel() {

    private val _uiState = MutableStateFlow(SubscriptionTransactionsUiState())
    val uiState: StateFlow<SubscriptionTransactionsUiState> = _uiState.asStateFlow()

    /**
     * Kept only so that refresh can cancel a next-page load that is still running.
     */
    private var loadMoreJob: Job? = null

    init {
        refresh()
    }

    fun refresh() {
        loadMoreJob?.cancel()
        viewModelScope.launch {
            // The snapshot is taken before the update. With no items yet, the full-screen loading
            // flag is set; otherwise isRefreshing keeps the list visible.
            val currentState = _uiState.value
            _uiState.update {
                it.copy(
                    isLoading = currentState.items.isEmpty(),
                    isRefreshing = currentState.items.isNotEmpty(),
                    isLoadingMore = false,
                    error = null,
                )
            }

            runCatching {
                val session = preferences.session.first()
                // A blank token yields null instead of calling the repository, and the success
                // branch turns that null into requiresLogin.
                if (session.userToken.isBlank()) {
                    null
                } else {
                    repository.loadSubscriptionTransactions(page = 1)
                }
            }.onSuccess { page ->
                if (page == null) {
                    _uiState.value = SubscriptionTransactionsUiState(
                        isLoading = false,
                        requiresLogin = true,
                    )
                } else {
                    // Replacing the whole state resets isRefreshing, isLoadingMore and error to
                    // their defaults and drops older pages.
                    _uiState.value = SubscriptionTransactionsUiState(
                        isLoading = false,
                        items = page.items,
                        currentPage = page.currentPage,
                        totalPages = page.totalPages,
                        hasNextPage = page.hasNextPage,
                    )
                }
            }.onFailure { error ->
                _uiState.update {
                    // On failure the existing items stay in place; only the flags are cleared and
                    // an error message is set.
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        error = error.userMessageOr(tx("vip.5c0d96","دریافت تراکنش‌های اشتراک با خطا مواجه شد."))
                    )
                }
            }
        }
    }

    fun loadNextPage() {
        val currentState = _uiState.value
        // Skips the call when there is no further page or any load is already running, so a page
        // is not requested twice.
        if (!currentState.hasNextPage || currentState.isLoading || currentState.isRefreshing || currentState.isLoadingMore) return
        // Example: with currentPage 2 this requests page 3. The response's own page numbers then
        // overwrite the state.
        val nextPage = currentState.currentPage + 1
        loadMoreJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoadingMore = true) }
            runCatching {
                val session = preferences.session.first()
                // Here a blank token becomes an exception, so it reaches onFailure and shows as an
                // error rather than as requiresLogin.
                if (session.userToken.isBlank()) throw IllegalStateException(tx("vip.f89410","ابتدا وارد حساب کاربری شوید.").toString())
                repository.loadSubscriptionTransactions(page = nextPage)
            }.onSuccess { page ->
                _uiState.update { state ->
                    state.copy(
                        isLoadingMore = false,
                        items = state.items + page.items,
                        currentPage = page.currentPage,
                        totalPages = page.totalPages,
                        hasNextPage = page.hasNextPage,
                    )
                }
            }.onFailure { error ->
                if (error is CancellationException) throw error
                // Reached only for real failures, because cancellation is rethrown above.
                // currentPage and hasNextPage stay unchanged, so calling this again retries the
                // same page.
                _uiState.update {
                    it.copy(
                        isLoadingMore = false,
                        error = error.userMessageOr(tx("vip.c040ae","بارگذاری بیشتر تراکنش‌ها ناموفق بود."))
                    )
                }
            }
        }
    }
}

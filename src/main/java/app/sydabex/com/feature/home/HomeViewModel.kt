/*
 * Holds the home feed as a StateFlow and starts from the repository's cached feed when there is
 * one. refresh loads the feed. On success it replaces the whole state;
 * on failure it keeps the current feed and records an error. Coming back online while an error is
 * shown starts a new refresh automatically.
 */
package app.sydabex.com.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.network.ConnectivityMonitor
import app.sydabex.com.core.network.toUiErrorMessage
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.tx
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

class HomeViewModel(
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences,
    val connectivity: ConnectivityMonitor,
) : ViewModel() {
    /**
     * With a cached feed, the screen starts with content and isLoading false; without one, it uses
     * the default loading state.
     */
    private val _uiState = MutableStateFlow(
        repository.cachedHomeFeed?.let { HomeUiState(isLoading = false, feed = it) } ?: HomeUiState(),
    )
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()
    val isOnline = connectivity.isOnline

    init {
        // Loads from the network at creation only when there is no cache; with a cache, reloading
        // is left to later refresh calls.
        if (repository.cachedHomeFeed == null) {
            refresh()
        }
        viewModelScope.launch {
            // Skip the current connectivity value and react only to later changes
            connectivity.isOnline.drop(1).collect { online ->
                if (online && _uiState.value.error != null) {
                    refresh()
                }
            }
        }
    }

    fun refresh() {
        viewModelScope.launch {
            // With featured items or sections already shown, this sets isRefreshing rather than
            // isLoading, so the existing feed stays visible during the reload; with an empty feed
            // it shows the full loading state. Any old error is cleared either way.
            val hasVisibleContent = _uiState.value.feed.featured.isNotEmpty() ||
                _uiState.value.feed.sections.isNotEmpty()
            _uiState.value = _uiState.value.copy(
                isLoading = !hasVisibleContent,
                isRefreshing = hasVisibleContent,
                error = null,
            )
            runCatching {
                repository.loadHomeFeed()
            }.onSuccess { feed ->
                _uiState.value = HomeUiState(isLoading = false, feed = feed)
            }.onFailure { throwable ->
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isRefreshing = false,
                    error = throwable.toUiErrorMessage(
                        tx("home.6c6d1a", "خطا در بارگذاری صفحه اصلی"),
                        tx("home.53bf81", "دریافت اطلاعات صفحه اصلی با مشکل روبه‌رو شد."),
                    ),
                )
            }
        }
    }

    /** Checks the connection again before reloading, so isOnline is current for the new feed. */
    fun retryConnection() {
        connectivity.recheck()
        refresh()
    }
}

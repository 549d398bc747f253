/*
 * Loads the Explore feed once, when the view model is created, and exposes it through uiState
 * alongside a live list of recently played tracks. refresh, run from init, reads the first stored
 * session and passes its userToken to the repository. It then replaces the whole state with either
 * the feed or an error message built by userMessageOr. Only a refresh call loads it again.
 */
package app.sydabex.com.feature.explore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.network.userMessageOr
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.recentlyplayed.DefaultRecentlyPlayedRepository
import app.sydabex.com.core.text.tx

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ExploreViewModel(
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences,
    recentlyPlayedRepository: DefaultRecentlyPlayedRepository,
) : ViewModel() {
    private val _uiState = MutableStateFlow(ExploreUiState())
    val uiState: StateFlow<ExploreUiState> = _uiState.asStateFlow()

    // Latest 20 recently played entries, newest first
    val recentlyPlayed = recentlyPlayedRepository
        .observeAll()
        .map { tracks -> tracks.take(20) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            // Any exception from reading the session or loading the feed goes to onFailure, whose
            // new state keeps the default empty HomeFeed.
            runCatching {
                // first() takes a single session value and stops collecting, so later session
                // changes do not reload the feed.
                val session = preferences.session.first()
                repository.loadExploreFeed(session.userToken)
            }.onSuccess { feed ->
                _uiState.value = ExploreUiState(isLoading = false, feed = feed)
            }.onFailure { error ->
                _uiState.value = ExploreUiState(
                    isLoading = false,
                    error = error.userMessageOr(tx("explore.2b1995", "بارگذاری اکسپلور ناموفق بود.")),
                )
            }
        }
    }
}

/*
 * Holds the followed-artists screen state in a MutableStateFlow and exposes it read-only through
 * uiState. Construction starts a load straight away. Both refresh and unfollow read the current
 * session's user token first. A blank token turns into requiresLogin instead of a repository call.
 * Failures become an error message through userMessageOr with a fallback text.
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
import kotlinx.coroutines.launch

/** Lists the artists the signed-in user follows and unfollows them one at a time. */
class FollowedArtistsViewModel(
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences,
) : ViewModel() {
    val _uiState = MutableStateFlow(FollowedArtistsUiState())
    val uiState: StateFlow<FollowedArtistsUiState> = _uiState.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            // The loading flag is set and any old error is cleared before the request starts.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            // On success the whole state is replaced by a fresh one, which resets busyArtistId and
            // error to their defaults. On failure the current items and busy id are kept.
            _uiState.value = runCatching {
                // first() reads the session once rather than keeping a subscription open.
                val session = preferences.session.first()
                if (session.userToken.isBlank()) {
                    FollowedArtistsUiState(isLoading = false, requiresLogin = true)
                } else {
                    FollowedArtistsUiState(isLoading = false, items = repository.loadFollowedArtists(session.userToken))
                }
            }.getOrElse { error ->
                _uiState.value.copy(
                    isLoading = false,
                    error = error.userMessageOr(tx("profile.5b0a7e", "دریافت هنرمندان دنبال‌شده با خطا مواجه شد.")),
                )
            }
        }
    }

    fun unfollow(artistId: Long) {
        viewModelScope.launch {
            val token = preferences.session.first().userToken
            // A blank token leaves the list untouched and makes no repository call.
            if (token.isBlank()) {
                _uiState.value = _uiState.value.copy(requiresLogin = true)
                return@launch
            }
            // Setting the busy id disables that artist's unfollow button until the call finishes.
            _uiState.value = _uiState.value.copy(busyArtistId = artistId, error = null)
            runCatching { repository.toggleArtistFollow(token, artistId) }
                .onSuccess { isFollowed ->
                    preferences.setArtistFollowed(artistId, isFollowed)
                    // The toggle answers with the new state; only an unfollowed artist leaves the list.
                    val items = _uiState.value.items
                    // The busy id is cleared only if it still names this artist. If unfollow(5)
                    // and then unfollow(9) both start, busy is 9, and when 5 returns, the takeIf
                    // check keeps 9.
                    _uiState.value = _uiState.value.copy(
                        busyArtistId = _uiState.value.busyArtistId.takeIf { it != artistId },
                        items = if (isFollowed) items else items.filter { it.id != artistId },
                    )
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        busyArtistId = _uiState.value.busyArtistId.takeIf { it != artistId },
                        error = error.userMessageOr(tx("profile.0f1c2e", "لغو دنبال کردن هنرمند انجام نشد.")),
                    )
                }
        }
    }
}

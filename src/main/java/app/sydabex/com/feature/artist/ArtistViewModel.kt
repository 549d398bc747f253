/*
 * Loads one artist into a StateFlow that the screen observes, chosen by a numeric id or a slug
 * from the navigation arguments. It also toggles following with an optimistic update. refresh runs
 * on creation and replaces the whole state with each result, so a reload also resets isFollowBusy.
 * The followed flag is copied into preferences after each load and after each successful toggle.
 */
package app.sydabex.com.feature.artist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.network.userMessageOr
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.tx

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ArtistViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: DefaultMusicRepository,
    private val noticeCenter: NoticeCenter,
    private val preferences: AppPreferences,
) : ViewModel() {
    /**
     * A missing, non-numeric, zero or negative id becomes null; "0" and "abc" both do, which
     * leaves the slug to identify the artist.
     */
    private val artistId = savedStateHandle.get<String>("artistId")?.toLongOrNull()?.takeIf { it > 0 }
    private val slug = savedStateHandle.get<String>("slug").orEmpty()

    private val _uiState = MutableStateFlow(ArtistUiState())
    val uiState: StateFlow<ArtistUiState> = _uiState.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            runCatching {
                val token = preferences.session.first().userToken
                // A null profile becomes an exception here, so it reaches onFailure and shows the
                // generic load-failed message.
                checkNotNull(repository.loadArtist(artistId, slug))
            }.onSuccess { artist ->
                _uiState.value = ArtistUiState(
                    isLoading = false,
                    artist = artist,
                )
                // A profile without an id is not copied into preferences.
                artist.id?.let { preferences.setArtistFollowed(it, artist.isFollowed) }
            }.onFailure { error ->
                _uiState.value = ArtistUiState(
                    isLoading = false,
                    error = error.userMessageOr(tx("artist.dde4e2", "بارگذاری هنرمند ناموفق بود.")),
                )
            }
        }
    }

    fun toggleFollow() {
        val current = _uiState.value
        // With no loaded id there is nothing to toggle, so the call returns before any coroutine
        // starts.
        val targetId = current.artist?.id ?: return
        viewModelScope.launch {
            val session = preferences.session.first()
            val token = session.userToken
            if (token.isBlank()) {
                noticeCenter.post(tx("artist.da25a0", "برای دنبال کردن هنرمند ابتدا وارد حساب کاربری شوید."))
                return@launch
            }
            // previous comes from the snapshot taken before launch. The flag flips at once so the
            // button responds before the network call: false shows true right away.
            val previous = current.artist.isFollowed
            _uiState.update {
                it.copy(
                    artist = it.artist.copy(isFollowed = !previous),
                    isFollowBusy = true,
                )
            }
            // The server's returned value, not the optimistic guess, sets the final flag. If the
            // call fails, the snapshot value is put back.
            runCatching { repository.toggleArtistFollow(token, targetId) }
                .onSuccess { followed ->
                    preferences.setArtistFollowed(targetId, followed)
                    _uiState.update {
                        it.copy(
                            artist = it.artist.copy(isFollowed = followed),
                            isFollowBusy = false,
                        )
                    }
                }
                .onFailure {
                    _uiState.update {
                        it.copy(
                            artist = it.artist.copy(isFollowed = previous),
                            isFollowBusy = false,
                        )
                    }
                }
        }
    }
}

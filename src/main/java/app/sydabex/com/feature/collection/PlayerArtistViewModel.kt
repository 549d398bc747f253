/*
 * Loads an artist profile for the player and publishes it as a StateFlow of PlayerArtistUiState.
 * onArtistChanged normalizes the id, skips repeats and cancels any earlier load. It then clears
 * the state, serves a cached profile, or starts a fetch in viewModelScope. A fetch reads the
 * session first and then the repository; a failure gives a retryable state, and a success is
 * cached and published.
 */
package app.sydabex.com.feature.collection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.model.ArtistProfile
import app.sydabex.com.core.preferences.AppPreferences
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class PlayerArtistViewModel(
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences,
) : ViewModel() {
    /**
     * Holds profiles by artist id. Only successful loads add to it, and nothing here removes
     * entries.
     */
    private val cache = linkedMapOf<Long, ArtistProfile>()
    private val _state = MutableStateFlow(PlayerArtistUiState())
    val state: StateFlow<PlayerArtistUiState> = _state.asStateFlow()
    /**
     * Holds the last normalized id, which the next call compares against.
     */
    private var requestedArtistId: Long? = null
    private var loadJob: Job? = null

    fun onArtistChanged(artistId: Long?) {
        // Ids of zero or below count as no artist, so 0 and null both reset the state.
        val normalized = artistId?.takeIf { it > 0L }
        // A repeated id returns here, even when the state shows hasError after a failed load.
        if (normalized == requestedArtistId) return
        requestedArtistId = normalized
        // Cancelling first keeps a slower earlier load from overwriting the state for the new id.
        loadJob?.cancel()

        if (normalized == null) {
            _state.value = PlayerArtistUiState()
            return
        }

        val cached = cache[normalized]
        if (cached != null) {
            _state.value = PlayerArtistUiState(
                artistId = normalized,
                artist = cached,
            )
            return
        }

        _state.value = PlayerArtistUiState(
            artistId = normalized,
            isLoading = true,
        )

        loadJob = viewModelScope.launch {
            val token = preferences.session.first().userToken
            // runCatching turns a thrown error into null, so errors and a null profile both end in
            // the canRetry state.
            val profile = runCatching {
                repository.loadArtist(
                    artistId = normalized,
                    artistSlug = "",
                )
            }.onFailure { if (it is CancellationException) throw it }.getOrNull()

            if (profile == null) {
                _state.value = PlayerArtistUiState(
                    artistId = normalized,
                    hasError = true,
                )
                return@launch
            }

            // Failed ids are never cached, so they are fetched again the next time they become
            // current.
            cache[normalized] = profile
            // The follow flag is only stored when a session token is present.
            if (token.isNotBlank()) {
                preferences.setArtistFollowed(normalized, profile.isFollowed)
            }
            _state.value = PlayerArtistUiState(
                artistId = normalized,
                artist = profile,
            )
        }
    }
}

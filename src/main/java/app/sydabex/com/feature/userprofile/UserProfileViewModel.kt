/*
 * Loads a user profile with its first page of playlists through the repository, appends later
 * pages on demand, and publishes the result as one state flow. The first load starts from init.
 * load restarts from page 1 and cancels any running request, while loadNextPage runs only when the
 * state allows it. Failures clear the loading flags instead of propagating, except coroutine
 * cancellation, which is rethrown.
 */
package app.sydabex.com.feature.userprofile

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.sydabex.com.core.data.DefaultUserProfileRepository
import app.sydabex.com.core.data.UserProfileException
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.network.userMessageOr
import app.sydabex.com.core.text.tx

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class UserProfileViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: DefaultUserProfileRepository,
) : ViewModel() {
    /**
     * Becomes null when the argument is missing, not numeric or not positive, as with "0" or
     * "abc", so the first load looks the user up by username instead.
     */
    private val userId = savedStateHandle.get<String>("userId")?.toLongOrNull()?.takeIf { it > 0 }
    private val username = savedStateHandle.get<String>("username").orEmpty()
    private var loadJob: Job? = null
    private var pageJob: Job? = null

    private val _uiState = MutableStateFlow(
        UserProfileUiState(
            profile = null,
            playlists = emptyList(),
            isLoading = true,
            isRefreshing = false,
            isLoadingMore = false,
            error = null,
            currentPage = 1,
            hasNextPage = false,
        ),
    )
    val uiState = _uiState.asStateFlow()

    init {
        load(true)
    }

    fun load(isRefresh: Boolean) {
        // Cancelling the paging job too keeps an older page from being appended to a list that
        // this load is about to replace.
        loadJob?.cancel()
        pageJob?.cancel()
        if (isRefresh) {
            _uiState.update { it.copy(isLoading = true, error = null) }
        }
        loadJob = viewModelScope.launch {
            val currentProfile = _uiState.value.profile
            // Once the profile is known its id is used; otherwise fall back to the username lookup.
            val effectiveUserId = currentProfile?.id ?: userId
            runCatching {
                // The username is sent only when no id is known; with an id it is sent empty, so
                // the id decides the lookup. The request is always page 1 with 20 items.
                repository.loadProfile(
                    userId = effectiveUserId,
                    username = if (effectiveUserId != null) "" else username,
                    page = 1,
                    perPage = 20,
                )
            }.onSuccess { page ->
                _uiState.update {
                    it.copy(
                        profile = page.profile,
                        playlists = page.playlists,
                        isLoading = false,
                        isRefreshing = false,
                        isLoadingMore = false,
                        error = null,
                        currentPage = page.currentPage,
                        hasNextPage = page.hasNextPage,
                    )
                }
            }.onFailure { error ->
                if (error is CancellationException) throw error
                // Uses the repository's own exception message first, then a message taken from the
                // error, then a localized fallback text.
                val message = (error as? UserProfileException)?.message
                    ?: error.userMessageOr(tx("users.245d41", "دریافت پروفایل ناموفق بود."))
                _uiState.update {
                    // When a profile is already shown, the new error is dropped and the earlier
                    // value is kept, so a failed reload leaves the existing content visible.
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        isLoadingMore = false,
                        error = if (it.profile == null) message else it.error,
                    )
                }
            }
        }
    }

    fun loadNextPage() {
        val current = _uiState.value
        val profile = current.profile ?: return
        // Skips while the first load runs, while a page is already loading, or when the server
        // reported no further page, so page requests never overlap.
        if (!current.hasNextPage || current.isLoading || current.isLoadingMore) return
        _uiState.update { it.copy(isLoadingMore = true) }
        pageJob = viewModelScope.launch {
            runCatching {
                // Uses the state captured before launch, so a currentPage of 2 requests page 3 by
                // id.
                repository.loadProfile(
                    userId = profile.id,
                    username = "",
                    page = current.currentPage + 1,
                    perPage = 20,
                )
            }.onSuccess { page ->
                _uiState.update {
                    // distinctBy keeps the first occurrence, so a playlist returned on two pages
                    // stays at its earlier position.
                    it.copy(
                        playlists = (it.playlists + page.playlists).distinctBy(ContentSummary::id),
                        isLoadingMore = false,
                        currentPage = page.currentPage,
                        hasNextPage = page.hasNextPage,
                    )
                }
            }.onFailure {
                if (it is CancellationException) throw it
                // Clearing hasNextPage stops further paging until a successful load restores it
                // from the server.
                _uiState.update { state -> state.copy(isLoadingMore = false, hasNextPage = false) }
            }
        }
    }
}

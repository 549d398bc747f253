package app.sydabex.com.feature.profile

import app.sydabex.com.core.model.FollowedArtist

/**
 * State of the followed-artists grid; busyArtistId names the one artist whose unfollow is running.
 */
data class FollowedArtistsUiState(
    val isLoading: Boolean = true,
    val requiresLogin: Boolean = false,
    val error: String? = null,
    val items: List<FollowedArtist> = emptyList(),
    val busyArtistId: Long? = null,
)

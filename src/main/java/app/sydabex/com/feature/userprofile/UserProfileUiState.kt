/*
 * Immutable snapshot of the profile screen: the profile, the playlists gathered so far, loading
 * flags, an error message and the pagination position.
 */
package app.sydabex.com.feature.userprofile

import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PublicUserProfile

internal data class UserProfileUiState(
    val profile: PublicUserProfile?,
    val playlists: List<ContentSummary>,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val isLoadingMore: Boolean,
    val error: String?,
    val currentPage: Int,
    val hasNextPage: Boolean,
)

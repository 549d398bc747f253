/*
 * Explore screen state whose defaults mean loading, no error and an empty HomeFeed.
 */
package app.sydabex.com.feature.explore

import app.sydabex.com.core.model.HomeFeed

data class ExploreUiState(
    val isLoading: Boolean = true,
    val error: String? = null,
    val feed: HomeFeed = HomeFeed(),
)

/*
 * Home screen state: starts loading with an empty feed; error holds the last failure.
 */
package app.sydabex.com.feature.home

import app.sydabex.com.core.model.HomeFeed
import app.sydabex.com.core.network.UiErrorMessage

data class HomeUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val error: UiErrorMessage? = null,
    val feed: HomeFeed = HomeFeed(),
)

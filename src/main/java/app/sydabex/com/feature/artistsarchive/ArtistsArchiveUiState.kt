/*
 * Holds the screen state: loading, refresh and load-more flags, followed artists, error text,
 * paging position and current search query.
 */
package app.sydabex.com.feature.artistsarchive

import app.sydabex.com.core.model.FollowedArtist

data class ArtistsArchiveUiState(val isLoading: Boolean, val isRefreshing: Boolean, val isLoadingMore: Boolean, val items: List<FollowedArtist>, val error: String?, val nextPage: Int?, val hasNextPage: Boolean, val searchQuery: String)

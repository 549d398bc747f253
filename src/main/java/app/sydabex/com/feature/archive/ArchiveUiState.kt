/*
 * Holds one immutable snapshot of the archive screen: its title, parameters, loaded items,
 * separate loading flags, errors and paging position.
 */
package app.sydabex.com.feature.archive

import app.sydabex.com.core.model.ContentSummary

/**
 * The defaults describe an empty, idle screen with no errors and no next page.
 */
data class ArchiveUiState(
    val title: String = "",
    val archiveParams: Map<String, String> = emptyMap(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val items: List<ContentSummary> = emptyList(),
    val error: String? = null,
    val loadMoreError: String? = null,
    val nextPage: Int? = null,
    val hasNextPage: Boolean = false,
)

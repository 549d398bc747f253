/*
 * Holds the screen state for a paged list of subscription transactions. The defaults describe a
 * first load in progress, with one page and no items.
 */
package app.sydabex.com.feature.profile

import app.sydabex.com.core.model.SubscriptionTransaction

data class SubscriptionTransactionsUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val requiresLogin: Boolean = false,
    val items: List<SubscriptionTransaction> = emptyList(),
    val error: String? = null,
    val currentPage: Int = 1,
    val totalPages: Int = 1,
    val hasNextPage: Boolean = false,
)

/*
 * Bundles posts, category terms, filters, search draft text, page number, a more-pages flag, three
 * separate loading flags and a nullable error into one immutable snapshot.
 */
package app.sydabex.com.feature.blog

import app.sydabex.com.core.network.UiErrorMessage

public data class BlogUiState(
    val posts: List<BlogPost>,
    val categories: List<BlogTerm>,
    val filters: BlogFilters,
    val searchDraft: String,
    val page: Int,
    val hasMore: Boolean,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val isLoadingMore: Boolean,
    val error: UiErrorMessage?,
)

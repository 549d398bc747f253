/*
 * Profile content list state; the defaults mean loading, with no error and no items.
 */
package app.sydabex.com.feature.profile

import app.sydabex.com.core.model.ContentSummary

data class ProfileContentListState(
    val isLoading: Boolean = true,
    val requiresLogin: Boolean = false,
    val error: String? = null,
    val items: List<ContentSummary> = emptyList()
)

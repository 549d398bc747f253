/*
 * Counts the blog filters that differ from their defaults and passes that count to the callback.
 */
package app.sydabex.com.feature.blog

import androidx.compose.runtime.State

internal fun updateActiveFilterCount(
    onActiveFilterCountChanged: (Int) -> Unit,
    state: State<BlogUiState>,
) {
    val filters = state.value.filters
    // Each non-blank text filter and any order other than Latest adds one, so the count ranges 0
    // to 4; a tag alone gives 1.
    val filterCount =
        listOf(
            filters.category.isNotBlank(),
            filters.tag.isNotBlank(),
            filters.search.isNotBlank(),
            filters.orderBy != BlogOrder.Latest,
        ).count { it }
    onActiveFilterCountChanged(filterCount)
}

/*
 * Submits a non-blank initial query, unless the state already holds that query and is searching or
 * showing groups or genres.
 */
package app.sydabex.com.feature.search

suspend fun searchActiveScreenQueryEffect(
    initialQuery: String,
    state: SearchUiState,
    model: SearchViewModel,
) {
    if (initialQuery.isBlank()) return
    if (
        state.query == initialQuery &&
        (state.isSearching || state.result.groups.isNotEmpty() || state.result.genres.isNotEmpty())
    ) {
        return
    }
    model.onQueryChange(initialQuery)
    model.submit(initialQuery)
}

/*
 * Makes a non-blank archive tag slug the only blog filter, clears the search query, refreshes the
 * view model, then reports the slug consumed.
 */
package app.sydabex.com.feature.blog

import kotlinx.coroutines.flow.update

internal fun handleArchiveTag(
    archiveTagSlug: String,
    viewModel: BlogViewModel,
    onArchiveTagConsumed: () -> Unit,
) {
    if (archiveTagSlug.isNotBlank()) {
        val tag = archiveTagSlug.trim()
        if (tag.isNotBlank()) {
            // Replace all filters with the archive tag and clear the search input.
            viewModel._state.update {
                it.copy(filters = BlogFilters(tag = tag), searchDraft = "")
            }
            viewModel.refresh()
        }
        // A blank slug is never reported consumed, so that request stays pending.
        onArchiveTagConsumed()
    }
}

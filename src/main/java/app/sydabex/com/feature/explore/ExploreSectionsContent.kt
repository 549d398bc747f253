/*
 * Fills a lazy list with one item per feed section, in the order the sections arrive. Each
 * section's type string is first mapped to a number and then to a row: message and banner sections
 * become ExploreSectionItem cards, recently played becomes a rail built from recentItems, and
 * every other type becomes a filter item that receives the filter callbacks. Every item is keyed
 * by section.key.
 */
package app.sydabex.com.feature.explore

import androidx.compose.foundation.lazy.LazyListScope
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.feature.blog.BlogArticleItem
import app.sydabex.com.feature.blog.BlogFilterSheetItem

/**
 * uiState and recentItems are captured at construction, so the list shows the values passed when
 * this lambda was created.
 */
private class ExploreSectionsContent(
    private val uiState: ExploreUiState,
    private val recentItems: List<ContentSummary>,
    private val onContentClick: (ContentSummary, String) -> Unit,
    private val onRecentClick: () -> Unit,
    private val onFilterClick: () -> Unit,
    private val onFilterReset: () -> Unit,
    private val onFilterChange: (Any?) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(content: LazyListScope) {
        // Compose lazy lists reject a repeated item key, so section keys must be unique within the
        // feed.
        for (section in uiState.feed.sections) {
            val sectionType = section.sectionType
            val key = section.key
            // Matching is exact and case-sensitive, so "Banner" and any unknown type such as
            // "grid" fall to 3.
            val classId = when (sectionType) {
                "banner" -> 1
                "message" -> 0
                "recently_played" -> 2
                else -> 3
            }
            when (classId) {
                0 -> {
                    content.item(key = key, content = ExploreSectionItem(section, 0))
                }

                1 -> {
                    content.item(key = key, content = ExploreSectionItem(section, 1))
                }

                2 -> {
                    // The recently played rail is only shown when there is something to show.
                    if (recentItems.isNotEmpty()) {
                        // The rail receives the content click callback and, apart from it,
                        // onRecentClick.
                        content.item(
                            key = key,
                            content = BlogArticleItem(
                                section,
                                recentItems,
                                onContentClick,
                                onRecentClick,
                                3
                            )
                        )
                    }
                }

                else -> {
                    // The filter item gets the section, all three filter callbacks and the content
                    // click callback.
                    content.item(
                        key = key,
                        content = BlogFilterSheetItem(
                            section,
                            onFilterClick,
                            onFilterReset,
                            onFilterChange,
                            onContentClick
                        )
                    )
                }
            }
        }
    }
}

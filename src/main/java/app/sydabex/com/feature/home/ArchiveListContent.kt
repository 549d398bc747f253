/*
 * Builds the rows of a lazy archive list as a function object: calling it with a LazyListScope
 * adds one row per visible section, then at most one trailing row. Each row also receives the
 * whole visible list, so a click reports both the chosen section and its siblings.
 */
package app.sydabex.com.feature.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import app.sydabex.com.core.model.ContentSection
import app.sydabex.com.feature.archive.ArchiveListItemContent
import app.sydabex.com.feature.archive.ArchiveNowPlaying
import app.sydabex.com.feature.archive.ArchiveScreenEmptyItem
import app.sydabex.com.feature.blog.BlogArticleFooter

internal class ArchiveListContent(
    private val showEmpty: Boolean,
    private val visibleItems: List<ContentSection>,
    private val footerMessage: String?,
    private val activeArchiveKey: String?,
    private val onItemClick: (ContentSection, List<ContentSection>) -> Unit,
    private val nowPlaying: ArchiveNowPlaying,
    private val isPlaying: Boolean,
    private val downloadedTrackIds: Set<String>,
    private val appContext: MutableState<*>,
    private val onRetry: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(content: LazyListScope) {
        // Row keys come from each section's key, so they must be unique within visibleItems,
        // because lazy lists reject duplicate keys.
        content.items(
            count = visibleItems.size,
            key = { index -> visibleItems[index].key },
        ) { index ->
            ArchiveListItemContent(
                section = visibleItems[index],
                onItemClick = onItemClick,
                activeArchiveKey = activeArchiveKey,
                sections = visibleItems,
                nowPlaying = nowPlaying,
                isPlaying = isPlaying,
                downloadedTrackIds = downloadedTrackIds,
                appContext = appContext,
            )
        }
        // The empty placeholder takes precedence: when showEmpty is true, footerMessage is ignored
        // even if it is set. When neither applies, no row follows the sections.
        if (showEmpty) {
            content.item {
                ArchiveScreenEmptyItem()
            }
        } else if (footerMessage != null) {
            content.item {
                BlogArticleFooter(message = footerMessage, onRetry = onRetry)
            }
        }
    }
}

/*
 * Routes a tapped search result: genre items open an archive seeded with the genre's title, and
 * any other item starts playback with the filtered results as its queue, titled by the trimmed
 * query.
 */
package app.sydabex.com.feature.search

import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PlaybackQueueContext
import app.sydabex.com.feature.archive.ArchiveSeed

fun searchActiveScreenResultClick(
    item: ContentSummary,
    onOpenArchive: (ArchiveSeed) -> Unit,
    onContentClick: (ContentSummary, PlaybackQueueContext) -> Unit,
    trimmedQuery: String,
    filteredResults: List<ContentSummary>,
) {
    if (item.type == "genre") {
        onOpenArchive(
            ArchiveSeed(
                title = item.title,
                archiveParams = buildMap {
                    // Ids of zero or less add no genre_id, so such a genre opens with an empty
                    // parameter map.
                    if (item.id > 0L) put("genre_id", item.id.toString())
                },
            ),
        )
        return
    }
    onContentClick(
        item,
        PlaybackQueueContext(
            title = trimmedQuery,
            items = filteredResults,
        ),
    )
}

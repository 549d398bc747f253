/*
 * Builds a click handler that opens one item with the whole list, under queueTitle, as its
 * playback queue.
 */
package app.sydabex.com.feature.archive

import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PlaybackQueueContext

fun archiveItemClick(
    onContentClick: (ContentSummary, PlaybackQueueContext) -> Unit,
    queueTitle: String,
    items: List<ContentSummary>,
    item: ContentSummary
) = {
    onContentClick(item, PlaybackQueueContext(queueTitle, items))
}

/*
 * Bundles a queue title with its content items; both default to empty.
 */
package app.sydabex.com.core.model

data class PlaybackQueueContext(
    val title: String = "",
    val items: List<ContentSummary> = emptyList()
)

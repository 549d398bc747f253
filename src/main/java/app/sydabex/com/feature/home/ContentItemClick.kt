/*
 * Builds the click handler for one item in a content section, so a click on that item also carries
 * the section it came from.
 */
package app.sydabex.com.feature.home

class ContentItemClick(
    private val onContentClick: kotlin.jvm.functions.Function2<app.sydabex.com.core.model.ContentSummary, app.sydabex.com.core.model.PlaybackQueueContext, kotlin.Unit>,
    private val item: app.sydabex.com.core.model.ContentSummary,
    private val section: app.sydabex.com.core.model.ContentSection,
): kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        // The queue context reuses the section's title and its full item list, so playback can
        // continue through the whole section.
        onContentClick(
            item, app.sydabex.com.core.model.PlaybackQueueContext(
                title = section.title,
                items = section.items,
            )
        )
    }
}

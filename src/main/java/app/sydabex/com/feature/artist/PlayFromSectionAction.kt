/*
 * Starts playback from a section. Each call pairs the chosen summary with a queue context built
 * from the section's title and its full item list, then passes both to onPlay.
 */
package app.sydabex.com.feature.artist

import app.sydabex.com.core.model.ContentSection
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PlaybackQueueContext

class PlayFromSectionAction(
  private val onPlay: (ContentSummary, PlaybackQueueContext) -> Unit,
  private val summary: ContentSummary,
  private val section: ContentSection,
  private val classId: Int,
) : Function0<Unit> {
  override fun invoke() {
    val context = PlaybackQueueContext(
      title = section.title,
      items = section.items,
    )
    onPlay(summary, context)
  }
}

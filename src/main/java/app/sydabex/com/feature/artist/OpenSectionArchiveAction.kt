/*
 * Opens an archive for a content section. Each call builds a new ArchiveSeed from the section's
 * title and the stored filter map, then hands it to onOpen.
 */
package app.sydabex.com.feature.artist

import app.sydabex.com.core.model.ContentSection
import app.sydabex.com.feature.archive.ArchiveSeed

class OpenSectionArchiveAction(
  private val onOpen: (ArchiveSeed) -> Unit,
  private val section: ContentSection,
  private val archiveFilters: Map<String, Any>,
  private val classId: Int,
) : Function0<Unit> {
  override fun invoke() {
    val seed = ArchiveSeed(
      title = section.title,
      archiveParams = archiveFilters,
    )
    onOpen(seed)
  }
}

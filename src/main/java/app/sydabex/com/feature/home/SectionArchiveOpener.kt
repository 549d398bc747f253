/*
 * Opens the archive for one section by building an ArchiveSeed from the section's title and
 * filters. Both classId branches do exactly the same thing.
 */
package app.sydabex.com.feature.home

import app.sydabex.com.core.model.ContentSection
import app.sydabex.com.feature.archive.ArchiveSeed

class SectionArchiveOpener(
    private val onOpenArchive: (ArchiveSeed) -> Unit,
    private val section: ContentSection,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> {
              // The section's filters become the archive parameters, so the archive opens
              // pre-filtered to this section.
              onOpenArchive(ArchiveSeed(title = section.title, archiveParams = section.filters))
            }
            else -> {
              onOpenArchive(ArchiveSeed(title = section.title, archiveParams = section.filters))
            }
        }
    }
}

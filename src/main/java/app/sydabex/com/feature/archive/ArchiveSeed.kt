/*
 * Holds a title and an argument map for opening an archive screen, and gives it value-style
 * equality, hashing and text form over the title, the map and the initial tab.
 */
package app.sydabex.com.feature.archive

import app.sydabex.com.core.text.tx

public class ArchiveSeed(
    @JvmField val title: String = tx("archive.b1b3ad", "آرشیو"),
    @JvmField val archiveParams: Map<String, Any?> = emptyMap(),
) {
    /**
     * This is the same constant for every instance, so it never makes two seeds unequal.
     */
    @JvmField
    public val initialTab: String = "latest"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ArchiveSeed) {
            return false
        }
        if (this.title != other.title) {
            return false
        }
        if (this.archiveParams != other.archiveParams) {
            return false
        }
        if (this.initialTab != other.initialTab) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Computes (title·31 + archiveParams)·31 + initialTab, so seeds that are equal under
        // equals always get equal hashes.
        return this.initialTab.hashCode() + ((this.archiveParams.hashCode() + (this.title.hashCode() * 31)) * 31)
    }

    override fun toString(): String {
        return "ArchiveSeed(title=" + this.title + ", archiveParams=" + this.archiveParams + ", initialTab=" + this.initialTab + ")"
    }
}

/*
 * Bundles featured items, sections and browse genres; each list defaults to empty.
 */
package app.sydabex.com.core.model

data class HomeFeed(
    val featured: List<ContentSummary> = emptyList(),
    val sections: List<ContentSection> = emptyList(),
    val browseGenres: List<BrowseGenre> = emptyList(),
)

/*
 * One browse genre: id, title, slug, image and an accent colour held as a Long.
 */
package app.sydabex.com.core.model

data class BrowseGenre(
    val id: Long,
    val title: String,
    val slug: String,
    val imageUrl: String,
    val accentColor: Long,
)

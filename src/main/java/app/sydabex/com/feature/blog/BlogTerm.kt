/*
 * Immutable value for one blog term: id, name, slug, description, parent id and count.
 */
package app.sydabex.com.feature.blog

public data class BlogTerm(
    val id: Long,
    val name: String,
    val slug: String,
    val description: String,
    val parent: Long,
    val count: Int,
)

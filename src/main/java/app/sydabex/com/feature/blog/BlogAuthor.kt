/*
 * Holds a blog author's id, name, slug and avatar image URL.
 */
package app.sydabex.com.feature.blog

data class BlogAuthor(
    val id: Long,
    val name: String,
    val slug: String,
    val avatarUrl: String,
)

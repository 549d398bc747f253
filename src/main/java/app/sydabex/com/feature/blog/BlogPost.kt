/*
 * Holds one blog post parsed from an API response, with its content in both text and HTML;
 * BlogRepository returns these in lists, details and related posts.
 */
package app.sydabex.com.feature.blog

data class BlogPost(
    val id: Long,
    val slug: String,
    val title: String,
    val excerpt: String,
    val contentText: String,
    val contentHtml: String,
    val link: String,
    val publishedAt: String,
    val modifiedAt: String,
    val imageUrl: String,
    val imageAlt: String,
    val author: BlogAuthor?,
    val categories: ArrayList<BlogTerm>,
    val tags: ArrayList<BlogTerm>,
    val commentCount: Int,
    val views: Long,
    val readingMinutes: Int,
)

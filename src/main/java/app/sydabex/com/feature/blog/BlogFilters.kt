/*
 * Bundles the post-list filters and sort order; BlogRepository.posts sends only non-blank string
 * filters.
 */
package app.sydabex.com.feature.blog

data class BlogFilters(
    val category: String = "",
    val tag: String = "",
    val search: String = "",
    val author: String? = null,
    val after: String = "",
    val before: String = "",
    val orderBy: BlogOrder = BlogOrder.Latest,
)

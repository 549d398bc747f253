/*
 * Generic page of items with its page number and an optional next page.
 */
package app.sydabex.com.core.model

data class ArchivePage<T>(
    val items: List<T>,
    val currentPage: Int,
    val nextPage: Int?,
    val hasNextPage: Boolean
)

/*
 * Fetches blog post lists, single posts with their related posts, and categories through the API,
 * then maps the JSON into blog models. Each call builds its query parameters and falls back to an
 * empty object when the response is not a JSON object. Array entries that are not objects are
 * dropped.
 */
package app.sydabex.com.feature.blog

import app.sydabex.com.core.data.int
import app.sydabex.com.core.data.jsonObjectOrNull
import app.sydabex.com.core.data.optArray
import app.sydabex.com.core.data.optObject
import app.sydabex.com.core.network.MusicSaraApi
import kotlinx.serialization.json.JsonObject

class BlogRepository(private val api: MusicSaraApi) {
    suspend fun posts(page: Int, perPage: Int, filters: BlogFilters): BlogPage {
        val query = buildMap {
            // A page of 0 or below is sent as 1.
            put("page", page.coerceAtLeast(1).toString())
            // Clamped to 1..50, so perPage 100 sends "50" and 0 sends "1".
            put("per_page", perPage.coerceIn(1, 50).toString())
            put("orderby", filters.orderBy.apiValue)
            put("order", "DESC")
            // Blank filters are left out of the query rather than sent as empty values.
            if (filters.category.isNotBlank()) put("category", filters.category)
            if (filters.tag.isNotBlank()) put("tag", filters.tag)
            if (filters.search.isNotBlank()) put("search", filters.search)
            if (filters.after.isNotBlank()) put("after", filters.after)
            if (filters.before.isNotBlank()) put("before", filters.before)
        }
        val root = api.blogPosts(query).jsonObjectOrNull() ?: JsonObject(emptyMap())
        return BlogPage(
            ArrayList(root.optArray("items").mapNotNull { it.jsonObjectOrNull()?.toBlogPost() }),
            root.optObject("pagination")?.let {
                // Missing fields default to page 1, 12 per page and zero totals. Without a usable
                // has_more, current_page 2 of total_pages 5 gives true, and 5 of 5 gives false.
                BlogPagination(
                    it.int("current_page") ?: 1,
                    it.int("per_page") ?: 12,
                    it.int("total_items") ?: 0,
                    it.int("total_pages") ?: 0,
                    // An explicit "has_more" flag wins; otherwise compare the current page with the page count.
                    it["has_more"]?.toString()?.trim('"')?.let { value ->
                        when (value) {
                            "true" -> true
                            "false" -> false
                            else -> null
                        }
                    } ?: ((it.int("current_page") ?: 1) < (it.int("total_pages") ?: 0)),
                )
            } ?: BlogPagination(1, 12, 0, 0, false),
        )
    }

    suspend fun post(id: Long, relatedPerPage: Int): BlogPostDetail {
        // related_per_page is clamped to 1..20 before the request.
        val root = api.blogPost(id, mapOf("related_per_page" to relatedPerPage.coerceIn(1, 20).toString())).jsonObjectOrNull() ?: JsonObject(emptyMap())
        // Without a parseable post object, the call fails with IllegalArgumentException instead of
        // returning an empty detail.
        val post = root.optObject("post")?.toBlogPost() ?: throw IllegalArgumentException("Blog response did not include a post.")
        return BlogPostDetail(post, ArrayList(root.optArray("related").mapNotNull { it.jsonObjectOrNull()?.toBlogPost() }))
    }

    suspend fun categories(): List<BlogTerm> {
        val root = api.blogCategories(emptyMap()).jsonObjectOrNull() ?: JsonObject(emptyMap())
        return root.optArray("items").mapNotNull { it.jsonObjectOrNull()?.toBlogTerm() }
    }
}

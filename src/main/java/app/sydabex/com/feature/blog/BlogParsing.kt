/*
 * Turns blog JSON objects into BlogPost and BlogTerm values, the same way for list, detail and
 * related answers. Each needs a numeric id and returns null without one. Every other field falls
 * back to a default, and several fields accept either of two keys. Post parsing reuses term
 * parsing for both categories and tags, dropping entries that are not objects or that lack an id.
 */
package app.sydabex.com.feature.blog

import app.sydabex.com.core.data.int
import app.sydabex.com.core.data.jsonObjectOrNull
import app.sydabex.com.core.data.long
import app.sydabex.com.core.data.optArray
import app.sydabex.com.core.data.optObject
import app.sydabex.com.core.data.string

import kotlinx.serialization.json.JsonObject

/** A blog post of a list, detail or related answer; null without an id. */
internal fun JsonObject.toBlogPost(): BlogPost? {
    // Without an id the whole post is dropped, whatever else the object holds.
    val id = long("id") ?: return null
    val contentHtml = string("content_html", "content")
    // contentText prefers content_text and derives plain text from the HTML only when that is
    // blank. The excerpt is stripped of tags before its entities are decoded.
    return BlogPost(
        id = id,
        slug = string("slug"),
        title = decodeBlogHtmlEntities(string("title")),
        excerpt = decodeBlogHtmlEntities(htmlToPlainText(string("excerpt"))),
        contentText = string("content_text").ifBlank { htmlToPlainText(contentHtml) },
        contentHtml = contentHtml,
        link = string("link", "url"),
        publishedAt = string("published_at", "date"),
        modifiedAt = string("modified_at", "modified"),
        imageUrl = string("image", "image_url"),
        imageAlt = decodeBlogHtmlEntities(string("image_alt")),
        author = optObject("author")?.let { author ->
            BlogAuthor(
                id = author.long("id") ?: 0L,
                name = author.string("name", "display_name"),
                slug = author.string("slug"),
                avatarUrl = author.string("avatar", "avatar_url"),
            )
        },
        categories = ArrayList(optArray("categories").mapNotNull { it.jsonObjectOrNull()?.toBlogTerm() }),
        tags = ArrayList(optArray("tags").mapNotNull { it.jsonObjectOrNull()?.toBlogTerm() }),
        commentCount = int("comment_count") ?: 0,
        views = long("views") ?: 0L,
        readingMinutes = int("reading_minutes") ?: 0,
    )
}

/** A category or tag; null without an id. */
internal fun JsonObject.toBlogTerm(): BlogTerm? {
    // As with posts, a term without an id is skipped by the mapNotNull callers. An absent parent
    // or count reads as 0.
    val id = long("id") ?: return null
    return BlogTerm(
        id = id,
        name = decodeBlogHtmlEntities(string("name")),
        slug = string("slug"),
        description = string("description"),
        parent = long("parent") ?: 0L,
        count = int("count") ?: 0,
    )
}

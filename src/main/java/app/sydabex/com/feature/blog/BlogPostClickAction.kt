package app.sydabex.com.feature.blog

import kotlin.Unit

class BlogPostClickAction(
    private val onPostClick: (Long) -> Unit,
    private val post: BlogPost,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        // Both branches call onPostClick with the post's id.
        when (classId) {
            0 -> onPostClick(post.id)
            else -> onPostClick(post.id)
        }
    }
}

/** The same click action, under the name the search results use. */
typealias BlogPostAction = BlogPostClickAction

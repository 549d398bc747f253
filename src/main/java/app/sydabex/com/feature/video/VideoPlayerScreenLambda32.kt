/*
 * Runs one of three handlers selected by classId, sharing a captured callback and a MutableState
 * whose type depends on the branch. Id 0 passes an Int to the callback, then sets a Boolean state
 * to false. Id 1 fills a LazyListScope from a BlogUiState. Any other id filters typed text and
 * fires the callback once six digits are present. The casts are unchecked, so the state and
 * callback given must match what the chosen branch expects.
 */
package app.sydabex.com.feature.video

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.sydabex.com.feature.blog.BlogPostKey
import app.sydabex.com.feature.blog.BlogUiState
import app.sydabex.com.feature.blog.`ComposableSingletons$BlogScreenKt`
import app.sydabex.com.feature.profile.toAsciiDigits
import app.sydabex.com.feature.search.SearchItemsDefault3
import app.sydabex.com.feature.search.SearchItemsDefault4

@Suppress("UNCHECKED_CAST")
class VideoPlayerScreenLambda32(

    private val function: Function1<*, *>,
    private val state: MutableState<*>,

    private val classId: Int
) : Function1<Any?, Unit> {

    /**
     * This secondary constructor always selects branch 1, the blog list builder.
     */
    constructor(

        state: MutableState<*>,
        function: Function1<*, *>
    ) : this(function, state, 1)

    override fun invoke(p1: Any?) {
        when (classId) {
            // The callback runs before the Boolean state is set to false.
            0 -> {
                val itemId = p1 as Int
                (function as (Int) -> Unit)(itemId)
                (state as MutableState<Boolean>).value = false
            }
            1 -> {

                val localBlogList = p1 as LazyListScope
                // An empty post list produces a single item keyed "empty"; otherwise there is one
                // item per post.
                if ((state.value as BlogUiState).posts.isEmpty()) {
                    localBlogList.item(key = "empty", content = `ComposableSingletons$BlogScreenKt`.lambda_1)
                } else {
                    val posts = (state.value as BlogUiState).posts
                    val postKey = BlogPostKey.INSTANCE
                    val size = posts.size
                    // Keys, content types and row content come from SearchItemsDefault3 and
                    // SearchItemsDefault4 built over the same posts list; the row content also
                    // receives the captured callback.
                    localBlogList.items(
                        size,
                        SearchItemsDefault3(posts, 5),
                        SearchItemsDefault3(6, posts, false),
                        composableLambdaInstance(-632812321, true, SearchItemsDefault4(2, posts, function)),
                    )
                }
                // The loading-more row is added after either the empty item or the posts, so it is
                // the last item whenever it appears.
                if ((state.value as BlogUiState).isLoadingMore) {
                    localBlogList.item(key = "loading-more", content = `ComposableSingletons$BlogScreenKt`.lambda_2)
                }
            }
            else -> {
                // The text goes through toAsciiDigits and is cut to at most six characters before
                // being stored, so longer input is truncated.
                val it = p1 as String
                (state as MutableState<String>).value = it.toAsciiDigits().take(6)
                // The callback fires only when the stored value is exactly six characters long.
                // Entering a fifth character does nothing, the sixth triggers it, and every later
                // call that still leaves six characters triggers it again.
                if ((state.value as String).length == 6) {
                    (function as (String) -> Unit)((state.value as String))
                }
            }
        }
    }

}

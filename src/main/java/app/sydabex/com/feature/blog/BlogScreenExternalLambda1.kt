/*
 * Adapts the (Composer, Int) lambda shape to tpsly.BlogArticle, calling it again with the stored
 * post, list state, four callbacks and flags.
 */
package app.sydabex.com.feature.blog

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ir.tapsell.sdk.tpsly

/** Re-invokes the blog article composable with the captured arguments. */
class BlogScreenExternalLambda1(
    @JvmField val field1: BlogPostDetail, @JvmField val field2: LazyListState, @JvmField val field3: Function1<*, *>, @JvmField val field4: Function1<*, *>, @JvmField val field5: Function1<*, *>, @JvmField val field6: Function1<*, *>,
    @JvmField val field7: Int,
) : Function2<Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        // Bit 0 is set on the stored flags before updateChangedFlags, and p2 is never read.
        val changedFlags = updateChangedFlags(field7 or 1)
        tpsly.BlogArticle(field1, field2, field3, field4, field5, field6, composer, changedFlags)
        return Unit
    }

}

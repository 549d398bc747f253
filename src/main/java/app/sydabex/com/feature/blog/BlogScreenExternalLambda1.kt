package app.sydabex.com.feature.blog

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Re-invokes the blog article composable with the captured arguments. */
class BlogScreenExternalLambda1(
    @JvmField val field1: BlogPostDetail, @JvmField val field2: LazyListState, @JvmField val field3: Function1<*, *>, @JvmField val field4: Function1<*, *>, @JvmField val field5: Function1<*, *>, @JvmField val field6: Function1<*, *>,
    @JvmField val field7: Int,
) : Function2<Any?, Any?, Any> {
    /**
     * Only the composer argument is used; the second parameter is ignored.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        val content: @Composable () -> Unit = {
            BlogArticle(
                field1,
                field2,
                field3 as (BlogTerm) -> Unit,
                field4 as (String) -> Unit,
                field5 as (Float) -> Unit,
                field6 as (Long) -> Unit,
            )
        }
        // The same captured flags are reused on each re-invocation, with the lowest bit always set
        // on top of them.
        ((content as Any) as (Composer, Int) -> Any?).invoke(composer, updateChangedFlags(field7 or 1))
        return Unit
    }

}

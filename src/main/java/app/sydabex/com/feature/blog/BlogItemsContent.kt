package app.sydabex.com.feature.blog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurfaceAlt

class BlogItemsContent(
    private val items: List<*>,
    private val onOpenPost: Function1<*, *>,
    private val classId: Int,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        mask: Int,
    ) {
        val open = onOpenPost as (Any) -> Unit
        val content: @Composable () -> Unit = {
            // With classId 0 every element must be a BlogPost, otherwise a BlogTerm; anything else
            // fails the cast.
            when (classId) {
                0 -> {
                    val post = items[index] as BlogPost
                    // Keyed on callback and item, so the click lambda keeps its identity across
                    // recompositions.
                    val openPost = remember(onOpenPost, post) { { open(post) } }
                    RelatedPostCard(post = post, onClick = openPost)
                }
                else -> {
                    val term = items[index] as BlogTerm
                    val openTerm = remember(onOpenPost, term) { { open(term) } }
                    AssistChip(
                        onClick = openTerm,
                        label = { Text(text = term.name, style = MaterialTheme.typography.bodySmall) },
                        border = BorderStroke(1.dp, appBorder),
                        shape = RoundedCornerShape(12.dp),
                        colors = AssistChipDefaults.assistChipColors(
                            containerColor = appSurfaceAlt,
                            labelColor = appPrimary,
                        ),
                    )
                }
            }
        }
        // A composable lambda runs as (Composer, Int); the item's scope and index are captured, so
        // only the force bit of the mask is passed on.
        ((content as Any) as (Composer, Int) -> Any?).invoke(composer, mask and 1)
    }
}

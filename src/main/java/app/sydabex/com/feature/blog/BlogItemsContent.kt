/*
 * Draws one lazy-list row for the item at index: a related-post card for classId 0, otherwise a
 * term chip. Items must be BlogPost or BlogTerm to match, or the cast throws, and both hand the
 * tapped item to onOpenPost.
 */
package app.sydabex.com.feature.blog

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

import app.sydabex.com.ui.theme.getAppBorder
import app.sydabex.com.ui.theme.getAppPrimary
import app.sydabex.com.ui.theme.getAppSurfaceAlt

class BlogItemsContent(
    private val items: ArrayList<Any>,
    private val onOpenPost: (Any) -> Unit,
    private val classId: Int,
) : (LazyItemScopeImpl, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScopeImpl,
        index: Int,
        composer: Composer,
        mask: Int,
    ) {
        // This fills in missing change bits. Scope gets 4 if changed, else 2, and index gets 32 if
        // changed, else 16, unless the caller already set them.
        val effectiveMask = mask or when {
            mask and 6 != 0 -> mask
            composer.changed(scope) -> 4
            else -> 2
        } or if (mask and 0x30 == 0) {
            if (composer.changed(index)) 32 else 16
        } else {
            0
        }
        // Skips only when bit 0 is clear and bits 1, 4 and 7 are set. Mask 0x80 with the same
        // scope and index gives 0x92 and skips, while a changed index gives 0xA2 and recomposes.
        if (effectiveMask and 0x93 == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (classId) {
            0 -> {
                val post = items[index] as BlogPost
                // Keyed on the callback and post, so the click lambda survives recomposition until
                // either changes.
                val openPost = remember(onOpenPost, post) { { onOpenPost(post) } }
                RelatedPostCard(post = post, onClick = openPost)
            }
            else -> {
                val term = items[index] as BlogTerm
                val openTerm = remember(onOpenPost, term) { { onOpenPost(term) } }
                AssistChip(
                    onClick = openTerm,
                    enabled = true,
                    label = { Text(text = term.label, style = MaterialTheme.typography.bodySmall) },
                    border = BorderStroke(1.dp, getAppBorder()),
                    shape = RoundedCornerShape(12.dp),
                    colors = AssistChipDefaults.assistChipColors(
                        containerColor = getAppSurfaceAlt(),
                        labelColor = getAppPrimary(),
                    ),
                )
            }
        }
    }
}

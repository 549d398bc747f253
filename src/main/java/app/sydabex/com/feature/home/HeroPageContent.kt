/*
 * Renders one page of the hero carousel. It wraps the page index into the item list, measures how
 * far the page is from the settled position, and builds a click handler that queues the whole list
 * with an empty title. It then shows either a compact peek card or a scaled, clickable slide drawn
 * by HeroSlideContent.
 */
package app.sydabex.com.feature.home

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

import kotlin.math.abs

class HeroPageContent(
    private val items: kotlin.collections.List<app.sydabex.com.core.model.ContentSummary>,
    private val pagerState: androidx.compose.foundation.pager.PagerState,
    private val onContentClick: kotlin.jvm.functions.Function2<app.sydabex.com.core.model.ContentSummary, app.sydabex.com.core.model.PlaybackQueueContext, kotlin.Unit>,
    private val peek: kotlin.Boolean,
): kotlin.jvm.functions.Function4<androidx.compose.foundation.pager.PagerScope, kotlin.Int, androidx.compose.runtime.Composer, kotlin.Int, kotlin.Unit> {
    override fun invoke(pagerScope: PagerScope, page: Int, composer: Composer, changed: Int) {
        // Page indices run past the list for endless scrolling; wrap them back into range
        val item = items[((page % items.size) + items.size) % items.size]
        val currentPage = pagerState.currentPage
        val scrollPosition = pagerState.currentPageOffsetFraction
        // This is the distance in pages from the visible position. For example, currentPage 3 with
        // fraction 0.4 and page 4 gives |(3 - 4) + 0.4| = 0.6; a value of 0 means the page is
        // centred.
        val pageOffset = abs((currentPage - page) + scrollPosition)
        val isCurrent = page == pagerState.currentPage
        // The handler is keyed on the callback, the item and the list, so it is rebuilt only when
        // one of these changes.
        val itemClick = androidx.compose.runtime.remember(onContentClick, item, items) {
            {
                onContentClick(
                    item,
                    app.sydabex.com.core.model.PlaybackQueueContext(
                        title = "",
                        items = items,
                    ),
                )
            }
        }
        if (peek) {
            app.sydabex.com.feature.home.PeekHeroCard(item, isCurrent, itemClick)
        } else {
            // A slow nine-second zoom from 1.0 to 1.1 and back, repeating forever;
            // HeroSlideContent applies it only to the current page.
            val kenBurnsScale = rememberInfiniteTransition(label = "heroKenBurns").animateFloat(
                initialValue = 1.0f,
                targetValue = 1.1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 9000, easing = LinearEasing),
                    repeatMode = RepeatMode.Reverse,
                ),
                label = "heroKenBurnsScale",
            )
            Surface(
                modifier = Modifier
                    .graphicsLayer {
                        // Shrink slides slightly as they move away from the centre
                        val scale = 1f - 0.1f * pageOffset.coerceIn(0f, 1f)
                        // For example, pageOffset 0.6 gives a scale of 0.94; the offset is
                        // clamped, so the scale never drops below 0.9.
                        scaleX = scale
                        scaleY = scale
                    }
                    .fillMaxWidth()
                    .clickable(onClick = itemClick),
                shape = RoundedCornerShape(18.dp),
                color = Color.Transparent,
            ) {
                // HeroSlideContent is called as a plain function object, so the composer is passed
                // in by hand and changed is 0.
                HeroSlideContent(item, isCurrent, kenBurnsScale, pageOffset).invoke(currentComposer, 0)
            }
        }
    }
}

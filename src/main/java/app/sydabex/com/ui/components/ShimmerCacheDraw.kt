/*
 * Sizes the shimmer gradient to the current draw area and hands it to ShimmerBandDraw as a pass
 * drawn behind the content.
 */
package app.sydabex.com.ui.components

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** Builds the shimmer band gradient once per size and draws it behind the content. */
class ShimmerCacheDraw(
    private val shimmer: SkeletonShimmer,
) : (CacheDrawScope) -> DrawResult {
    override fun invoke(drawScope: CacheDrawScope): DrawResult {
        // The band is 90% of the larger side, so a 200×50 area gets a 180 px band, and the
        // gradient spans just that width.
        val bandWidth = maxOf(drawScope.size.width, drawScope.size.height) * 0.9f
        val gradientBrush =
            Brush.horizontalGradient(
                listOf(Color.Transparent, shimmer.highlight, Color.Transparent),
                startX = 0f,
                endX = bandWidth,
            )
        return drawScope.onDrawBehind(ShimmerBandDraw(bandWidth, shimmer, gradientBrush))
    }
}

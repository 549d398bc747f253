/*
 * Paints an animated skeleton shimmer: the base color fills the area, then a gradient band slides
 * across it at the shared animation progress, reversed for right-to-left layouts.
 * FractionalPlacement shifts a child sideways by a fraction it reads at each placement.
 */
package app.sydabex.com.ui.components

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.layout.Placeable
import kotlin.math.roundToInt

/** Paints the base color and the moving highlight band, mirrored for RTL layouts. */
class ShimmerBandDraw(
    private val bandWidthPx: Float,
    private val shimmer: SkeletonShimmer,
    private val gradient: Brush,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            drawRect(shimmer.base)
            val travel = size.width + bandWidthPx
            // Travel covers the width plus the band, so the band starts and ends fully outside the
            // area: with width 100 and band 90, progress 0 gives left -90 and progress 1 gives
            // left 100.
            val rawLeft = travel * shimmer.progress.value - bandWidthPx
            val left = if (!shimmer.isRtl) rawLeft else size.width - bandWidthPx - rawLeft

            translate(left = left) {
                drawRect(brush = gradient, size = Size(bandWidthPx, size.height))
            }
        }
    }
}

/** Places the child horizontally at the current fraction of the given distance. */
class FractionalPlacement(
    private val placeable: Placeable,
    private val distancePx: Float,
    private val fraction: () -> Float,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            placeable.placeRelative((fraction() * distancePx).roundToInt(), 0)
        }
    }
}

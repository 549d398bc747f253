/*
 * A single Function1 class stands in for two different callbacks. Each public constructor fixes
 * kind and stores its arguments in value and target, and invoke casts them back according to kind.
 */
package app.sydabex.com.feature.artistsarchive

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.GraphicsLayerScope

import app.sydabex.com.ui.components.SkeletonShimmer

// kind 0 fills the loading grid with placeholder cells, kind 1 offsets and shrinks a graphics layer.
class ArtistsArchiveScreenLambda0 private constructor(
    private val kind: Int,
    private val value: Float,
    private val target: Any
) : Function1<Any, Unit> {
    constructor(depth: Float, offsetY: MutableFloatState) : this(1, depth, offsetY)
    constructor(shimmer: SkeletonShimmer, nameLineHeight: Float) : this(0, nameLineHeight, shimmer)

    /**
     * The receiver must match kind: a LazyGridScope for kind 0 and a GraphicsLayerScope for kind
     * 1, otherwise the cast throws ClassCastException.
     */
    override fun invoke(receiver: Any) {
        when (kind) {
            // This always emits exactly 12 cells with no keys or content types, whatever data
            // exists.
            0 -> (receiver as LazyGridScope).items(12, null, null) {
                ArtistsArchiveLoadingItem(
                    target as SkeletonShimmer, value
                ).Content(this)
            }
            else -> {
                val scope = receiver as GraphicsLayerScope
                scope.translationY = (target as MutableFloatState).floatValue
                // The scale drops by 3% per unit of depth, so depth 1 gives 0.97 and depth 2 gives
                // 0.94; the offset is read from the state on each layer update.
                val scale = 1f - value * 0.03f
                scope.scaleX = scale
                scope.scaleY = scale
            }
        }
    }
}

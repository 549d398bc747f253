/*
 * Builds graphicsLayer transforms from one progress value, with variant choosing the animation.
 * Variant 0 fades in, 1 slides up into place, and 2 shrinks and fades while anchored at the top
 * center. Variant 3 and the others clamp progress to 0..1 before using it.
 */
package app.sydabex.com.feature.blog

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

/**
 * graphicsLayer blocks driven by [progress]; [variant] selects which body runs.
 */
class BlogScreenLambda3(
    val progress: Float,
    val variant: Int,
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(scope: GraphicsLayerScope) {
        when (variant) {
            0 -> scope.alpha = progress
            1 -> {
                val remaining = 1.0f - progress
                // Multiplying by density turns 16 dp into pixels. At progress 0.25 on a
                // density-2.0 screen, the offset is 2 * 16 * 0.75 = 24 px.
                scope.translationY = scope.density * 16 * remaining
            }
            2 -> {
                val f = progress
                // Progress 0.5 gives a scale of 0.94 and an alpha of 0.5, with the top edge held
                // in place by the transform origin.
                val scale = 1.0f - 0.12f * f
                scope.scaleX = scale
                scope.scaleY = scale
                scope.alpha = 1.0f - f
                scope.transformOrigin = TransformOrigin(0.5f, 0.0f)
            }
            3 -> {
                val f = progress
                val scale = 1.0f - f.coerceIn(0.0f, 1.0f) * 0.06f
                scope.scaleX = scale
                scope.scaleY = scale
                scope.alpha = 1.0f - f.coerceIn(0.0f, 1.0f) * 0.25f
            }
            else -> {
                val coerced = progress.coerceIn(0.0f, 1.0f)
                // At progress 0.5 this moves the layer 20 px down, with alpha 0.5 and scale 0.96.
                scope.translationY = 40.0f * coerced
                scope.alpha = 1.0f - coerced
                val scale = 1.0f - coerced * 0.08f
                scope.scaleX = scale
                scope.scaleY = scale
            }
        }
    }
}

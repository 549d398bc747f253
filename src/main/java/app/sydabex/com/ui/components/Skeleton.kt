/*
 * Builds one shared shimmer state and the placeholder blocks that paint with it. A single infinite
 * transition drives every block given the same shimmer, so their bands stay in step. Each block
 * only clips to its shape and hands the drawing to the shimmer.
 */
package app.sydabex.com.ui.components

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * One shimmer for a group of placeholders: a faint [baseColor] fill with a brighter band sweeping
 * across it every 1.2 s, in the reading direction.
 */
@Composable
fun rememberSkeletonShimmer(baseColor: Color): SkeletonShimmer {
    val transition = rememberInfiniteTransition(label = "skeleton")
    // Runs linearly from 0 to 1 over 1200 ms, then restarts at 0, giving an even sweep followed by
    // a jump back.
    val progress = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1200, easing = LinearEasing)),
        label = "skeleton-progress",
    ) as InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // The progress State object stays the same while its value animates, so the shimmer is rebuilt
    // only when the colour or the layout direction changes. The two fills are the base colour at
    // 8% and 14% alpha.
    return remember(progress, baseColor, isRtl) {
        SkeletonShimmer(progress, baseColor.copy(alpha = 0.08f), baseColor.copy(alpha = 0.14f), isRtl)
    }
}

/** A placeholder block in [shape], painted by the shared [shimmer]. */
@Composable
fun SkeletonBlock(shimmer: SkeletonShimmer, modifier: Modifier, shape: Shape = RoundedCornerShape(8.dp)) {
    // Clipping first keeps the shimmer painting inside the shape's outline.
    Box(modifier = modifier.clip(shape).drawWithCache(ShimmerCacheDraw(shimmer)))
}

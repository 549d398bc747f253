package app.sydabex.com.ui.components

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.ui.graphics.Color

/** Animation progress and colors shared by skeleton placeholders. */
class SkeletonShimmer(
    val progress: InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>,
    val base: Color,
    val highlight: Color,
    val isRtl: Boolean,
)

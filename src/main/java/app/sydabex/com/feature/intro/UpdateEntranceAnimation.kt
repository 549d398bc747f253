package app.sydabex.com.feature.intro

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring

/** Runs update entrance animation. */
suspend fun runUpdateEntranceAnimation(state: Animatable<Float, *>) { state.animateTo(
                    targetValue = 1f,
            animationSpec = spring(dampingRatio = 0.72f, stiffness = 400f)
                ) }

package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.internal.Interpolator
import ir.tapsell.mediation.billboard.internal.AnimationRepeatMode
import ir.tapsell.mediation.core.utils.common.Time

/**
 * A field the JSON leaves out takes the value a plain ValueAnimator starts with.
 */
@JsonClass(generateAdapter = true)
internal data class AnimationConfig(
    val duration: Time = Time.millis(300),
    val repeatCount: Int = 0,
    val repeatMode: AnimationRepeatMode = AnimationRepeatMode.RESTART,
    val interpolator: Interpolator = Interpolator.ACCELERATE_DECELERATE
)

package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.internal.Interpolator
import ir.tapsell.mediation.billboard.internal.RepeatMode2
import ir.tapsell.mediation.core.utils.common.Time

/**
 * No field has a default, so the JSON must supply every one.
 */
@JsonClass(generateAdapter = true)
internal data class AnimationConfig(
    val duration: Time,
    val repeatCount: Int,
    val repeatMode: RepeatMode2,
    val interpolator: Interpolator
)

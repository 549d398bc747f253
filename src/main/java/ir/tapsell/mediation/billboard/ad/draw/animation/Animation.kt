/*
 * Four animation kinds, each a data class with a Moshi-generated adapter. All share the
 * AnimationConfig timing settings and carry their keyframe values as float lists. Rotation and
 * Scale take pivots that default to 0.5, and Scale and Translation split their values per axis.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

internal sealed interface Animation {
    @JsonClass(generateAdapter = true)
    data class Fade(
        val values: List<Float>,
        val config: AnimationConfig
    ) : Animation

    @JsonClass(generateAdapter = true)
    data class Rotation(
        val values: List<Float>,
        val pivotX: Float = 0.5F,
        val pivotY: Float = 0.5F,
        val config: AnimationConfig
    ) : Animation

    @JsonClass(generateAdapter = true)
    data class Scale(
        @Json(name = "valuesOfX") val valuesOfX: List<Float>,
        @Json(name = "valuesOfY") val valuesOfY: List<Float>,
        val pivotX: Float = 0.5F,
        val pivotY: Float = 0.5F,
        val config: AnimationConfig
    ) : Animation

    @JsonClass(generateAdapter = true)
    data class Translation(
        @Json(name = "valuesOfX") val valuesOfX: List<Float>,
        @Json(name = "valuesOfY") val valuesOfY: List<Float>,
        val config: AnimationConfig
    ) : Animation
}

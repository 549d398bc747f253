/*
 * Models the two corner-shape variants, one radius for every corner or one radius per corner, with
 * each radius defaulting to 0 when not given.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonClass

sealed interface Shape {
    @JsonClass(generateAdapter = true)
    data class AllRounded(
        val radius: Int = 0
    ) : Shape

    @JsonClass(generateAdapter = true)
    data class Rounded(
        val topLeftRadius: Int = 0,
        val topRightRadius: Int = 0,
        val bottomLeftRadius: Int = 0,
        val bottomRightRadius: Int = 0
    ) : Shape
}

/*
 * Holds media sizing for each orientation. MediaSize pairs a portrait entry with a landscape
 * entry, and each entry adds a resize mode, FIT by default, to the base fields it forwards to
 * Size.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.internal.ResizeMode

@JsonClass(generateAdapter = true)
data class MediaSize(
    override val portrait: MediaOrientationSize,
    override val landscape: MediaOrientationSize
) : Size(portrait, landscape) {
    @JsonClass(generateAdapter = true)
    class MediaOrientationSize(
        width: DimensionSize? = null,
        height: DimensionSize? = null,
        dimensionRatio: String? = null,
        padding: Padding? = null,
        val resizeMode: ResizeMode = ResizeMode.FIT,
    ) : Size.OrientationSize(width, height, dimensionRatio, padding)
}

package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.internal.ResizeMode

/**
 * Both orientations are required and are also passed up to Size.
 */
@JsonClass(generateAdapter = true)
data class MediaSize(
    override val portrait: MediaOrientationSize,
    override val landscape: MediaOrientationSize
) : Size(portrait, landscape) {
    /**
     * Keeps the shared orientation fields from OrientationSize and adds resizeMode.
     */
    @JsonClass(generateAdapter = true)
    class MediaOrientationSize(
        height: DimensionSize,
        width: DimensionSize,
        dimensionRatio: String,
        padding: Padding,
        val resizeMode: ResizeMode,
    ) : Size.OrientationSize(height, width, dimensionRatio, padding)
}

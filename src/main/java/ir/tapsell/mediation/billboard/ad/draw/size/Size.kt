/*
 * Describes a size per orientation: portrait and landscape each default to an empty
 * OrientationSize, whose width, height, dimensionRatio and padding are all nullable and default to
 * null.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class Size(
  open val portrait: OrientationSize = OrientationSize(),
  open val landscape: OrientationSize = OrientationSize()
) {
  @JsonClass(generateAdapter = true)
  open class OrientationSize(
    val width: DimensionSize? = null,
    val height: DimensionSize? = null,
    val dimensionRatio: String? = null,
    val padding: Padding? = null,
  )
}

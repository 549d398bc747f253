/*
 * Describes three loading-placeholder styles an ad can declare: circular, dots or a named icon.
 * Each has optional colors and a size and is marked for Moshi JSON conversion. All three share the
 * nullable size, so callers can read it without knowing the style.
 */
package ir.tapsell.mediation.billboard.ad.draw

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize

internal interface Placeholder {
  @Json(name = "size")
  val size: DimensionSize?

  @JsonClass(generateAdapter = true)
  data class Circular(
    val color: Color.Jsonized?,
    val backgroundColor: Color.Jsonized? = null,
    override val size: DimensionSize? = null,
  ) : Placeholder

  @JsonClass(generateAdapter = true)
  data class Dots(
    val color: Color.Jsonized?,
    val backgroundColor: Color.Jsonized? = null,
    override val size: DimensionSize? = null,
  ) : Placeholder

  /**
   * Unlike the other fields, name has no default, so an icon placeholder needs it.
   */
  @JsonClass(generateAdapter = true)
  data class Icon(
    val color: Color.Jsonized?,
    val backgroundColor: Color.Jsonized? = null,
    override val size: DimensionSize? = null,
    val name: String,
  ) : Placeholder
}

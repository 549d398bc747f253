/*
 * Describes where an element sits, separately for portrait and landscape, with each of four edges
 * optionally tied to a side of a tagged element plus a margin. The JsonClass annotations let Moshi
 * use the matching adapter classes below.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Position(
    val portrait: OrientationPosition = OrientationPosition(),
    val landscape: OrientationPosition = OrientationPosition(),
) {

    @JsonClass(generateAdapter = true)
    internal data class OrientationPosition(
        val left: SidePosition? = null,
        val top: SidePosition? = null,
        val right: SidePosition? = null,
        val bottom: SidePosition? = null,
    )

    internal enum class Side(val ref: Int) {
        LEFT(1), RIGHT(2), TOP(3), BOTTOM(4)
    }

    @JsonClass(generateAdapter = true)
    internal data class SidePosition(
        val elementTag: String,
        val elementSide: Side,
        val margin: Int,
    )

}

/*
 * Reads and writes OrientationPosition as a JSON object with up to four keys, left, top, right and
 * bottom, each parsed by the SidePosition adapter taken from Moshi. Unlike the Position adapter,
 * this one accepts a JSON null here and stores it, since every edge is nullable. Each key it reads
 * clears a bit in a mask. An object carrying all four keys goes to the plain constructor, and any
 * other object goes through a cached reflected constructor that applies defaults for the missing
 * ones.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class Position_OrientationPositionJsonAdapter(moshi: Moshi) :
    JsonAdapter<Position.OrientationPosition>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("left", "top", "right", "bottom")

    private val sidePositionAdapter: JsonAdapter<Position.SidePosition> =
        moshi.adapter(Position.SidePosition::class.java, setOf(), "left")


    @Volatile
    private var constructorRef: Constructor<Position.OrientationPosition>? = null

    override fun fromJson(reader: JsonReader): Position.OrientationPosition {
        var datasetReference: Position.SidePosition? = null
        var promoReference: Position.SidePosition? = null
        var oapiReference: Position.SidePosition? = null
        var vpaidReference: Position.SidePosition? = null
        // Bits 0 to 3 stand for left, top, right and bottom in options order. Each starts set and
        // is cleared when its key is read, whether the value is an object or null.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // datasetReference holds left, promoReference top, oapiReference right and
                    // vpaidReference bottom.
                    datasetReference = sidePositionAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }

                1 -> {
                    promoReference = sidePositionAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }

                2 -> {
                    oapiReference = sidePositionAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }

                3 -> {
                    vpaidReference = sidePositionAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // Bits still set in the mask mark properties missing from the JSON, which take their defaults.
        if (mask == 0xFFFFFFF0.toInt()) {
            return Position.OrientationPosition(
                left = datasetReference,
                top = promoReference,
                right = oapiReference,
                bottom = vpaidReference,
            )
        }
        // Example: JSON with only top and bottom clears bits 1 and 3, leaving 0xFFFFFFF5. Bits 0
        // and 2 are still set, so left and right take their default null.
        val localConstructor =
            constructorRef ?: Position.OrientationPosition::class.java.getDeclaredConstructor(
                Position.SidePosition::class.java,
                Position.SidePosition::class.java,
                Position.SidePosition::class.java,
                Position.SidePosition::class.java,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // The arguments are the four SidePosition slots, then the mask, then null for the marker
        // parameter, matching the parameter list looked up above.
        return localConstructor.newInstance(
            datasetReference,
            promoReference,
            oapiReference,
            vpaidReference,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: Position.OrientationPosition?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four names are always written, whichever edges are set.
        writer.beginObject()
        writer.name("left")
        sidePositionAdapter.toJson(writer, value.left)
        writer.name("top")
        sidePositionAdapter.toJson(writer, value.top)
        writer.name("right")
        sidePositionAdapter.toJson(writer, value.right)
        writer.name("bottom")
        sidePositionAdapter.toJson(writer, value.bottom)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Position.OrientationPosition)"
}

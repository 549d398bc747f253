/*
 * Reads and writes Position as a JSON object with portrait and landscape keys, handing each value
 * to the OrientationPosition adapter obtained from the Moshi instance. While reading, it records
 * in a bit mask which keys appeared, and it skips keys it does not know. When both keys appear,
 * the plain constructor is used. Otherwise a reflected constructor that takes the mask fills the
 * absent ones with their declared defaults.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PositionJsonAdapter(moshi: Moshi) :
    JsonAdapter<Position>() {

    private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

    private val orientationPositionAdapter: JsonAdapter<Position.OrientationPosition> =
        moshi.adapter(Position.OrientationPosition::class.java, setOf(), "portrait")


    @Volatile
    private var constructorRef: Constructor<Position>? = null

    override fun fromJson(reader: JsonReader): Position {
        var datasetReference: Position.OrientationPosition? = null
        var promoReference: Position.OrientationPosition? = null
        // All bits start set. Bit 0 stands for portrait and bit 1 for landscape, and each is
        // cleared once its key is read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside options are consumed with their values, so extra JSON fields do
                    // not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    datasetReference = orientationPositionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("portrait", "portrait", reader)
                    mask = mask and 0x00000001.inv()
                }

                1 -> {
                    promoReference = orientationPositionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("landscape", "landscape", reader)
                    mask = mask and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // Bits still set in the mask mark properties missing from the JSON, which take their defaults.
        if (mask == 0xFFFFFFFC.toInt()) {
            return Position(
                portrait = datasetReference!!,
                landscape = promoReference!!,
            )
        }
        // Example: with only portrait present the mask is 0xFFFFFFFE, so the set bit 1 tells the
        // Kotlin default-arguments constructor to build landscape as OrientationPosition(). The
        // trailing null fills its marker parameter.
        val localConstructor = constructorRef ?: Position::class.java.getDeclaredConstructor(
            Position.OrientationPosition::class.java,
            Position.OrientationPosition::class.java,
            Int::class.javaPrimitiveType!!,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        return localConstructor.newInstance(
            datasetReference,
            promoReference,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: Position?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("portrait")
        orientationPositionAdapter.toJson(writer, value.portrait)
        writer.name("landscape")
        orientationPositionAdapter.toJson(writer, value.landscape)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Position)"
}

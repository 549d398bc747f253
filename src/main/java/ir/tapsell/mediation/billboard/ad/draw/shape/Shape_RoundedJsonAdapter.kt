/*
 * Maps JSON objects with up to four corner radii to Shape.Rounded and back. fromJson reads the
 * fields in any order. It copies each radius that is present into its local and clears that
 * field's bit in mask0, while absent or unknown names leave the locals at 0. When all four bits
 * are cleared it calls the plain constructor; otherwise it passes the mask to the defaults
 * constructor, which is looked up once by reflection and kept in constructorRef. toJson writes all
 * four radii in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import java.lang.reflect.Constructor

internal class Shape_RoundedJsonAdapter(moshi: Moshi) : JsonAdapter<Shape.Rounded>() {
    private val options = JsonReader.Options.of("topLeftRadius", "topRightRadius",
        "bottomLeftRadius", "bottomRightRadius")
    /**
     * The single Int adapter serves all four radii.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "topLeftRadius")
    override fun toString(): String = BillboardUtils.buildString(35,
        "GeneratedJsonAdapter(Shape.Rounded)")

    /**
     * Volatile makes a constructor stored by one thread visible to other threads, so reflection
     * usually happens only once per adapter.
     */
    @Volatile
    private var constructorRef: Constructor<Shape.Rounded>? = null
    override fun fromJson(reader: JsonReader): Shape.Rounded {
        var topLeftRadius: Int? = null
        var topRightRadius: Int? = null
        var bottomLeftRadius: Int? = null
        var bottomRightRadius: Int? = null
        reader.beginObject()
        var resultTopLeftRadius = 0
        var resultTopRightRadius = 0
        var resultBottomLeftRadius = 0
        var resultBottomRightRadius = 0
        // Bits 0 to 3 track topLeft, topRight, bottomLeft and bottomRight in that order; a bit
        // that is still set means that radius was not in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    topLeftRadius = intAdapter.fromJson(reader)
                    // A JSON null is rejected with an error instead of becoming 0; the same holds
                    // for the other three radii.
                    if (topLeftRadius == null) {
                        throw Util.unexpectedNull("topLeftRadius", "topLeftRadius", reader)
                    } else {
                        resultTopLeftRadius = topLeftRadius
                    }
                    mask0 = mask0 and 0x01.inv()
                }

                1 -> {
                    topRightRadius = intAdapter.fromJson(reader)
                    if (topRightRadius == null) {
                        throw Util.unexpectedNull("topRightRadius", "topRightRadius", reader)
                    } else {
                        resultTopRightRadius = topRightRadius
                    }
                    mask0 = mask0 and 0x02.inv()
                }

                2 -> {
                    bottomLeftRadius = intAdapter.fromJson(reader)
                    if (bottomLeftRadius == null) {
                        throw Util.unexpectedNull("bottomLeftRadius", "bottomLeftRadius", reader)
                    } else {
                        resultBottomLeftRadius = bottomLeftRadius
                    }
                    mask0 = mask0 and 0x04.inv()
                }

                3 -> {
                    bottomRightRadius = intAdapter.fromJson(reader)
                    if (bottomRightRadius == null) {
                        throw Util.unexpectedNull("bottomRightRadius", "bottomRightRadius", reader)
                    } else {
                        resultBottomRightRadius = bottomRightRadius
                    }
                    mask0 = mask0 and 0x08.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 3 of -1 gives -16, so this branch runs only when every radius
        // appeared.
        if (mask0 == -16) {
            // All four radii were read, so the primary constructor is enough
            return Shape.Rounded(
                resultTopLeftRadius,
                resultTopRightRadius,
                resultBottomLeftRadius,
                resultBottomRightRadius
            )
        }
        // Otherwise the synthetic defaults constructor is looked up reflectively
        val localConstructor: Constructor<Shape.Rounded> = this.constructorRef
            ?: Shape.Rounded::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: if only topLeftRadius and bottomRightRadius are given, mask0 is -1 & ~1 & ~8 =
        // -10. Bits 1 and 2 stay set, so topRight and bottomLeft take their defaults of 0 and the
        // placeholder zeros passed for them are ignored. The trailing null fills the marker
        // parameter.
        return localConstructor.newInstance(
            resultTopLeftRadius,
            resultTopRightRadius,
            resultBottomLeftRadius,
            resultBottomRightRadius,
            mask0,
            null
        )
    }

    /**
     * Zeros are written too, so the output always has four keys and reads back with a mask of -16.
     */
    override fun toJson(writer: JsonWriter, value_: Shape.Rounded?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topLeftRadius")
        intAdapter.toJson(writer, value_.topLeftRadius)
        writer.name("topRightRadius")
        intAdapter.toJson(writer, value_.topRightRadius)
        writer.name("bottomLeftRadius")
        intAdapter.toJson(writer, value_.bottomLeftRadius)
        writer.name("bottomRightRadius")
        intAdapter.toJson(writer, value_.bottomRightRadius)
        writer.endObject()
    }
}

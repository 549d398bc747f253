/*
 * Reads and writes a Size.OrientationSize as a JSON object with the keys width, height,
 * dimensionRatio and padding, all nullable. fromJson clears one mask bit per key it sees and calls
 * the constructor directly when all four appear. Otherwise it calls a reflected default-argument
 * constructor, which is stored in a volatile field after the first lookup and reused by later
 * calls. toJson writes the four keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Size_OrientationSizeJsonAdapter(moshi: Moshi) : JsonAdapter<Size.OrientationSize>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "width",
        "height",
        "dimensionRatio",
        "padding",
    )

    /**
     * These adapters are nullable, so a JSON null gives a null field instead of an error, unlike
     * in the Size and Padding adapters.
     */
    private val dimensionSizeAdapter: JsonAdapter<DimensionSize?> =
        moshi.adapter<DimensionSize?>(
            DimensionSize::class.java,
            emptySet<Annotation>(),
            "width",
        )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet<Annotation>(),
            "dimensionRatio",
        )

    private val paddingAdapter: JsonAdapter<Padding?> =
        moshi.adapter<Padding?>(
            Padding::class.java,
            emptySet<Annotation>(),
            "padding",
        )

    @Volatile private var cachedConstructor: Constructor<Size.OrientationSize>? = null

    override fun fromJson(reader: JsonReader): Size.OrientationSize {
        var width: DimensionSize? = null
        var height: DimensionSize? = null
        var dimensionRatio: String? = null
        var padding: Padding? = null

        var mask = -1
            // This apply block runs immediately, once, with the adapter as receiver, and its
            // return value is unused; the lambda updates the captured locals and the mask
            // directly.
            apply {
                reader.beginObject()
                while (reader.hasNext()) {
                    // selectName gives the index in options, or -1 for any other name, which the
                    // last branch skips along with its whole value.
                    when (reader.selectName(options)) {
                        0 -> {
                            width = dimensionSizeAdapter.fromJson(reader)
                            // Bit 0 is width, 1 height, 2 dimensionRatio and 3 padding; a repeated
                            // key overwrites the value and clears the same bit.
                            mask = mask and 0xfffffffe.toInt()
                        }

                        1 -> {
                            height = dimensionSizeAdapter.fromJson(reader)
                            mask = mask and 0xfffffffd.toInt()
                        }

                        2 -> {
                            dimensionRatio = stringAdapter.fromJson(reader)
                            mask = mask and 0xfffffffb.toInt()
                        }

                        3 -> {
                            padding = paddingAdapter.fromJson(reader)
                            mask = mask and 0xfffffff7.toInt()
                        }

                        -1 -> {
                            // Unknown name, skip it.

                            reader.skipName()
                            reader.skipValue()
                        }
                    }
                }
                reader.endObject()
            }
        // All four bits are cleared here. Example: with only dimensionRatio present the mask is
        // 0xfffffffb, so the other branch runs and width, height and padding take the constructor
        // defaults, which are null as declared in Size.kt.
        if (mask == 0xfffffff0.toInt()) {
            // All parameters are present
            return Size.OrientationSize(
                width = width,
                height = height,
                dimensionRatio = dimensionRatio,
                padding = padding
            )
        } else {
            // Integer.TYPE is the primitive int class for the mask parameter; the last parameter
            // is the marker type, passed as null below.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Size.OrientationSize> = this.cachedConstructor
                ?: Size.OrientationSize::class.java.getDeclaredConstructor(
                    DimensionSize::class.java,
                    DimensionSize::class.java,
                    String::class.java,
                    Padding::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.cachedConstructor = it }
            return localConstructor.newInstance(
                width,
                height,
                dimensionRatio,
                padding,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Size.OrientationSize?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        dimensionSizeAdapter.toJson(writer, value_.width)
        writer.name("height")
        dimensionSizeAdapter.toJson(writer, value_.height)
        writer.name("dimensionRatio")
        stringAdapter.toJson(writer, value_.dimensionRatio)
        writer.name("padding")
        paddingAdapter.toJson(writer, value_.padding)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(").append("Size.OrientationSize").append(')')
        }
}

/*
 * Reads and writes Placeholder.Icon as a JSON object with the keys color, backgroundColor, size
 * and name. Each value goes through an adapter taken from the supplied Moshi once, at
 * construction. fromJson collects the fields into locals and records which defaultable ones
 * appeared in a bit mask. It then calls either the primary constructor or a reflectively cached
 * defaults constructor. toJson writes all four keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import java.lang.reflect.Constructor

internal class Placeholder_IconJsonAdapter(moshi: Moshi) : JsonAdapter<Placeholder.Icon>() {

    /**
     * The position of each key here is the index that the when in fromJson matches: 0 color, 1
     * backgroundColor, 2 size, 3 name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("color", "backgroundColor", "size", "name")

    /**
     * Used for both color and backgroundColor, since they share a type.
     */
    private val colorAdapter: JsonAdapter<Color.Jsonized> =
        moshi.adapter<Color.Jsonized>(Color.Jsonized::class.java, emptySet(), "color")

    private val sizeAdapter: JsonAdapter<DimensionSize> =
        moshi.adapter<DimensionSize>(DimensionSize::class.java, emptySet(), "size")

    private val nameAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "name")

    /**
     * Looked up on the first object that lacks a defaulted field and reused after that; two
     * threads racing here only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Placeholder.Icon>? = null

    override fun toString(): String = BillboardUtils.buildString(38, "GeneratedJsonAdapter(Placeholder.Icon)")

    override fun fromJson(reader: JsonReader): Placeholder.Icon {
        var color: Color.Jsonized? = null
        var backgroundColor: Color.Jsonized? = null
        var size: DimensionSize? = null
        var name: String? = null

        // A cleared bit marks a defaulted parameter that was read from the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null is accepted here and for backgroundColor and size; a repeated key
                // keeps its last value.
                0 -> color = colorAdapter.fromJson(reader)

                1 -> {
                    backgroundColor = colorAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    size = sizeAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                // Unlike the other fields, an explicit null name fails at once, reporting the
                // reader's path.
                3 -> name = nameAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
            }
        }
        reader.endObject()
        // Both defaulted fields were read: -1 with bits 2 and 4 cleared is -7, so the values go
        // straight to the primary constructor.
        if (mask == -7) {
            return Placeholder.Icon(
                color = color,
                backgroundColor = backgroundColor,
                size = size,
                name = name ?: throw Util.missingProperty("name", "name", reader)
            )
        } else {
            // Kotlin's synthetic defaults constructor takes the four values, the mask and a
            // marker; each parameter whose bit is still set gets its declared default instead of
            // the null passed in.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<Placeholder.Icon> = constructorRef
                ?: Placeholder.Icon::class.java.getDeclaredConstructor(
                    Color.Jsonized::class.java,
                    Color.Jsonized::class.java,
                    DimensionSize::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
            return localConstructor.newInstance(
                color,
                backgroundColor,
                size,
                name ?: throw Util.missingProperty("name", "name", reader),
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Placeholder.Icon?) {
        // A null value is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("color")
        colorAdapter.toJson(writer, value.color)

        writer.name("backgroundColor")
        colorAdapter.toJson(writer, value.backgroundColor)

        writer.name("size")
        sizeAdapter.toJson(writer, value.size)

        writer.name("name")
        nameAdapter.toJson(writer, value.name)

        writer.endObject()
    }
}

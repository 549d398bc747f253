/*
 * Converts a Visibility to and from a JSON object with two required boolean fields, portrait and
 * landscape. One shared boolean adapter reads and writes both values, and the option table maps
 * each name to the index that fromJson switches on.
 */
package ir.tapsell.mediation.billboard.ad.draw.visibility

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.internal.BillboardUtils

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class VisibilityJsonAdapter(moshi: Moshi) : JsonAdapter<Visibility>() {
    /**
     * The order here sets the indices: selectName returns 0 for portrait, 1 for landscape and -1
     * for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "portrait")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Visibility").append(')')
    }

    override fun fromJson(reader: JsonReader): Visibility {
        var portrait: Boolean? = null
        var landscape: Boolean? = null
        reader.beginObject()
        // A key given twice keeps its last value. An explicit null throws at once, while an absent
        // key throws only after the object has been closed.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> portrait = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("portrait", "portrait", reader)
                1 -> landscape = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("landscape", "landscape", reader)
                -1 -> {
                    // selectName does not consume a name it fails to match, so both the name and
                    // its value are skipped before moving to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Visibility(
                portrait ?: throw Util.missingProperty("portrait", "portrait", reader),
                landscape
                        ?: throw Util.missingProperty("landscape", "landscape", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Visibility?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("portrait")
        BillboardUtils.writeField(value.portrait, booleanAdapter, writer, "landscape")
        booleanAdapter.toJson(writer, value.landscape)
        writer.endObject()
    }
}

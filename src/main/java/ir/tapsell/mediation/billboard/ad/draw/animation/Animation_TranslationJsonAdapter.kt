/*
 * Converts Animation.Translation to and from a JSON object with "valuesOfX" and "valuesOfY" float
 * lists and a "config" object. fromJson accepts the keys in any order, skips unknown keys, and
 * builds the result only after the object ends. Each of the three keys must appear with a non-null
 * value; none has a default, so no mask or reflective constructor is needed. toJson writes the
 * same keys back in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.internal.BillboardUtils

internal class Animation_TranslationJsonAdapter(moshi: Moshi) : JsonAdapter<Animation.Translation>() {
    /**
     * Branch numbers 0, 1 and 2 in fromJson follow this order of names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("valuesOfX", "valuesOfY", "config")

    /**
     * The same list adapter serves both axes.
     */
    private val listAdapter: JsonAdapter<List<Float>> =
            moshi.adapter<List<Float>>(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
                    emptySet(), "valuesOfX")

    private val configAdapter: JsonAdapter<AnimationConfig> =
            moshi.adapter<AnimationConfig>(AnimationConfig::class.java, emptySet(), "config")

    override fun toString(): String = BillboardUtils.buildString(43, "GeneratedJsonAdapter(Animation.Translation)")

    override fun fromJson(reader: JsonReader): Animation.Translation {
        var valuesOfX: List<Float>? = null
        var valuesOfY: List<Float>? = null
        var config: AnimationConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws here; a duplicate key replaces the earlier list.
                    valuesOfX = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valuesOfX",
                            "valuesOfX", reader)
                }
                1 -> {
                    valuesOfY = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valuesOfY",
                            "valuesOfY", reader)
                }
                2 -> {
                    config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config",
                            "config", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader aligned for the next
                    // hasNext check, even for nested objects or arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are only detected here, after endObject, so the error names the first
        // absent property in the order valuesOfX, valuesOfY, config.
        return Animation.Translation(
                valuesOfX = valuesOfX ?: throw Util.missingProperty("valuesOfX", "valuesOfX", reader),
                valuesOfY = valuesOfY ?: throw Util.missingProperty("valuesOfY", "valuesOfY", reader),
                config = config ?: throw Util.missingProperty("config", "config", reader)
        )
    }

    /**
     * A null value is rejected rather than written; nullSafe() is needed for nullable use.
     */
    override fun toJson(writer: JsonWriter, value_: Animation.Translation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("valuesOfX")
        listAdapter.toJson(writer, value_.valuesOfX)
        writer.name("valuesOfY")
        listAdapter.toJson(writer, value_.valuesOfY)
        writer.name("config")
        configAdapter.toJson(writer, value_.config)
        writer.endObject()
    }
}

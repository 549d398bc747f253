/*
 * Converts Animation.Fade to and from a JSON object holding a "values" float list and a "config"
 * object, using adapters for each property that are taken from the given Moshi when the adapter is
 * built. fromJson reads the keys in any order into local nullable slots and builds the Fade only
 * after the object closes, so both keys must be present and non-null. toJson writes the same two
 * keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.internal.BillboardUtils

internal class Animation_FadeJsonAdapter(moshi: Moshi) : JsonAdapter<Animation.Fade>() {
    /**
     * selectName returns the position of a name in this list, so 0 means "values" and 1 means
     * "config"; reordering these names requires reordering the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("values", "config")

    private val listAdapter: JsonAdapter<List<Float>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Float::class.javaObjectType
            ), emptySet(), "values"
        )

    private val configAdapter: JsonAdapter<AnimationConfig> =
        moshi.adapter(AnimationConfig::class.java, emptySet(), "config")

    override fun toString(): String = BillboardUtils.buildString(36, "GeneratedJsonAdapter(Animation.Fade)")

    override fun fromJson(reader: JsonReader): Animation.Fade {
        var values: List<Float>? = null
        var config: AnimationConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here at once, while a key that never appears is
                    // caught after the loop by missingProperty; a repeated key overwrites the
                    // earlier value.
                    values = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "values",
                        "values",
                        reader
                    )
                }
                1 -> {
                    config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "config",
                        "config",
                        reader
                    )
                }
                -1 -> {
                    // A -1 means the name is not in options, so the name and its whole value,
                    // however nested, are consumed to leave the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Animation.Fade(
            values = values ?: throw Util.missingProperty("values", "values", reader),
            config = config ?: throw Util.missingProperty("config", "config", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Animation.Fade?
    ) {
        // Null is rejected instead of being written as JSON null; wrap the adapter with nullSafe()
        // to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("values")
        listAdapter.toJson(writer, value_.values)
        writer.name("config")
        configAdapter.toJson(writer, value_.config)
        writer.endObject()
    }
}

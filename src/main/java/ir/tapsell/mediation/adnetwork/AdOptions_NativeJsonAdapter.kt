/*
 * Converts AdOptions.Native to and from a JSON object holding one boolean, "autoPlay", through
 * Moshi. fromJson records in a bitmask whether the key was present. If it was, it calls the
 * primary constructor. If not, it calls the synthetic defaults constructor by reflection so the
 * Kotlin default applies. toJson always writes the field.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader.Options as JsonOptions
import java.lang.reflect.Constructor

public class AdOptions_NativeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdOptions.Native>() {
    /**
     * selectName returns 0 for "autoPlay" and -1 for any other key.
     */
    private val options: JsonOptions = JsonOptions.of("autoPlay")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "autoPlay")

    @Volatile
    private var constructorRef: Constructor<AdOptions.Native>? = null

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): AdOptions.Native {
        var autoPlay: Boolean = false
        // All bits start set, meaning "use the default"; clearing bit 0 records that autoPlay came
        // from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped with their values, so extra fields never fail the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default; only an
                    // absent key uses the default.
                    autoPlay = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("autoPlay", "autoPlay", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"autoPlay":true} leaves mask0 at 0xfffffffe and takes the direct path, while
        // {} leaves it at -1 and takes the reflective one.
        return if (mask0 == 0xfffffffe.toInt()) {
            AdOptions.Native(
                autoPlay = autoPlay
            )
        } else {
            // The extra Int is the defaults bitmask and the marker type marks the constructor as
            // the synthetic defaults one.
            val localConstructor = constructorRef ?:
                AdOptions.Native::class.java.getDeclaredConstructor(
                    Boolean::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Passing mask0 with bit 0 still set tells the constructor to ignore the placeholder
            // false and use the declared default.
            localConstructor.newInstance(
                autoPlay,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AdOptions.Native?) {
        // This adapter does not handle null itself; callers that need null must wrap it with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("autoPlay")
        booleanAdapter.toJson(writer, value.autoPlay)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(AdOptions.Native)") }
}

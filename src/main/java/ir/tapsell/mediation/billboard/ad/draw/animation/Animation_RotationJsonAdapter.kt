/*
 * Converts Animation.Rotation to and from JSON with keys "values", "pivotX", "pivotY" and
 * "config". fromJson collects the fields in any order and tracks in a bitmask which of the two
 * pivot fields were read. When both pivots are read it calls the constructor directly. Otherwise
 * it calls Kotlin's synthetic default-arguments constructor, found by reflection and cached, which
 * supplies the declared defaults for the missing pivots. The values list and config are required
 * in both paths.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import java.lang.reflect.Constructor

internal class Animation_RotationJsonAdapter(moshi: Moshi) : JsonAdapter<Animation.Rotation>() {
    /**
     * Options positions 0 to 3 match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("values", "pivotX", "pivotY", "config")

    private val listAdapter: JsonAdapter<List<Float>> =
        moshi.adapter<List<Float>>(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
                emptySet(), "values")

    /**
     * One primitive-float adapter is shared by pivotX and pivotY.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.javaPrimitiveType,
            emptySet(), "pivotX")

    private val configAdapter: JsonAdapter<AnimationConfig> =
            moshi.adapter<AnimationConfig>(AnimationConfig::class.java, emptySet(), "config")

    /**
     * The reflective constructor lookup is done on first need and cached here; concurrent first
     * calls may each look it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<Animation.Rotation>? = null

    override fun toString(): String = BillboardUtils.buildString(40, "GeneratedJsonAdapter(Animation.Rotation)")

    override fun fromJson(reader: JsonReader): Animation.Rotation {
        var values: List<Float>? = null
        var pivotX: Float? = null
        var pivotY: Float? = null
        var config: AnimationConfig? = null
        // All bits start set; a bit that is still set at the end marks a constructor parameter
        // whose default must be used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    values = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values",
                            "values", reader)
                }
                1 -> {
                    pivotX = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pivotX",
                            "pivotX", reader)
                    // Clears bit 1, the position of pivotX among the constructor parameters: -1
                    // and 0xfffffffd gives 0xfffffffd.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    pivotY = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pivotY",
                            "pivotY", reader)
                    // Clears bit 2 for pivotY; after both pivots, the mask is 0xfffffffd and
                    // 0xfffffffb, which is 0xfffffff9.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config",
                            "config", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Matches only when both pivot bits are cleared, so the !! on pivotX and pivotY below
        // cannot fail.
        if (mask0 == 0xfffffff9.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Animation.Rotation(
                    values = values ?: throw Util.missingProperty("values", "values", reader),
                    pivotX = pivotX!!,
                    pivotY = pivotY!!,
                    config = config ?: throw Util.missingProperty("config", "config", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Animation.Rotation> = this.constructorRef ?:
                    Animation.Rotation::class.java.getDeclaredConstructor(List::class.java, Float::class.javaPrimitiveType,
                            Float::class.javaPrimitiveType, AnimationConfig::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // For each bit still set, the synthetic constructor replaces that argument with its
            // declared default, so the 0.0f placeholders are then ignored. The trailing null fills
            // the DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                    values ?: throw Util.missingProperty("values", "values", reader),
                    pivotX ?: 0.0f,
                    pivotY ?: 0.0f,
                    config ?: throw Util.missingProperty("config", "config", reader),
                    mask0,
                    null
            )
        }
    }

    /**
     * Both pivots are written even when they equal their defaults, so the output holds all four
     * keys.
     */
    override fun toJson(writer: JsonWriter, value_: Animation.Rotation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("values")
        listAdapter.toJson(writer, value_.values)
        writer.name("pivotX")
        floatAdapter.toJson(writer, value_.pivotX)
        writer.name("pivotY")
        floatAdapter.toJson(writer, value_.pivotY)
        writer.name("config")
        configAdapter.toJson(writer, value_.config)
        writer.endObject()
    }
}

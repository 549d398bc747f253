/*
 * Converts Animation.Scale to and from JSON with keys "valuesOfX", "valuesOfY", "pivotX", "pivotY"
 * and "config". fromJson reads keys in any order and clears a bit in mask0 for each pivot it sees.
 * If both pivots arrived, it calls the primary constructor. Otherwise it calls the cached
 * synthetic default-arguments constructor, letting Kotlin fill in the absent pivots. Both value
 * lists and config must be present and non-null, or a missingProperty or unexpectedNull error is
 * thrown.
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

internal class Animation_ScaleJsonAdapter(moshi: Moshi) : JsonAdapter<Animation.Scale>() {
    /**
     * The position of each name here is the branch number used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("valuesOfX", "valuesOfY",
            "pivotX", "pivotY", "config")

    /**
     * One list adapter decodes and encodes both valuesOfX and valuesOfY.
     */
    private val listAdapter: JsonAdapter<List<Float>> =
        moshi.adapter<List<Float>>(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
                emptySet(), "valuesOfX")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.javaPrimitiveType,
            emptySet(), "pivotX")

    private val configAdapter: JsonAdapter<AnimationConfig> =
            moshi.adapter<AnimationConfig>(AnimationConfig::class.java, emptySet(), "config")

    /**
     * Holds the reflected synthetic constructor after first use so getDeclaredConstructor runs at
     * most once per thread race.
     */
    @Volatile
    private var constructorRef: Constructor<Animation.Scale>? = null

    override fun toString(): String = BillboardUtils.buildString(37, "GeneratedJsonAdapter(Animation.Scale)")

    override fun fromJson(reader: JsonReader): Animation.Scale {
        var valuesOfX: List<Float>? = null
        var valuesOfY: List<Float>? = null
        var pivotX: Float? = null
        var pivotY: Float? = null
        var config: AnimationConfig? = null
        // Starts with every bit set; pivot reads clear bits 2 and 3, matching the parameter
        // positions of pivotX and pivotY.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    valuesOfX = listAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("valuesOfX", "valuesOfX", reader)
                }
                1 -> {
                    valuesOfY = listAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("valuesOfY", "valuesOfY", reader)
                }
                2 -> {
                    pivotX = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pivotX",
                            "pivotX", reader)
                    // Clears bit 2: -1 and 0xfffffffb gives 0xfffffffb.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    pivotY = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pivotY",
                            "pivotY", reader)
                    // Clears bit 3; with pivotX also read, the mask becomes 0xfffffffb and
                    // 0xfffffff7, which is 0xfffffff3.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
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
        // Only a mask of 0xfffffff3 means both pivots were read. If only pivotX was read the mask
        // is 0xfffffffb, and the reflective path below is taken.
        if (mask0 == 0xfffffff3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Animation.Scale(
                    valuesOfX = valuesOfX ?: throw Util.missingProperty("valuesOfX", "valuesOfX", reader),
                    valuesOfY = valuesOfY ?: throw Util.missingProperty("valuesOfY", "valuesOfY", reader),
                    pivotX = pivotX!!,
                    pivotY = pivotY!!,
                    config = config ?: throw Util.missingProperty("config", "config", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Animation.Scale> = this.constructorRef ?:
            Animation.Scale::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                    Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, AnimationConfig::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Arguments follow the parameter order given to getDeclaredConstructor. pivotX and
            // pivotY get placeholder 0.0f, which the constructor ignores when their mask bit is
            // still set. mask0 and a null marker close the argument list.
            return localConstructor.newInstance(
                    valuesOfX ?: throw Util.missingProperty("valuesOfX", "valuesOfX", reader),
                    valuesOfY ?: throw Util.missingProperty("valuesOfY", "valuesOfY", reader),
                    pivotX ?: 0.0f,
                    pivotY ?: 0.0f,
                    config ?: throw Util.missingProperty("config", "config", reader),
                    mask0,
                    null
            )
        }
    }

    /**
     * Writes all five keys in a fixed order, with pivots written even at their default values.
     */
    override fun toJson(writer: JsonWriter, value_: Animation.Scale?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("valuesOfX")
        listAdapter.toJson(writer, value_.valuesOfX)
        writer.name("valuesOfY")
        listAdapter.toJson(writer, value_.valuesOfY)
        writer.name("pivotX")
        floatAdapter.toJson(writer, value_.pivotX)
        writer.name("pivotY")
        floatAdapter.toJson(writer, value_.pivotY)
        writer.name("config")
        configAdapter.toJson(writer, value_.config)
        writer.endObject()
    }
}

/*
 * Converts AnimationConfig to and from a JSON object with the keys duration, repeatCount,
 * repeatMode and interpolator, using per-type adapters from the supplied Moshi. Every field has a
 * default, so fromJson records which keys were present in a bit mask. It then calls either the
 * primary constructor or a cached reflective defaults constructor. toJson always writes all four
 * keys.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import ir.tapsell.mediation.billboard.internal.Interpolator
import ir.tapsell.mediation.billboard.internal.AnimationRepeatMode
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

internal class AnimationConfigJsonAdapter(moshi: Moshi) :
    JsonAdapter<AnimationConfig>() {

    /**
     * The position of each key here sets the selectName index handled in fromJson, 0 through 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "duration", "repeatCount", "repeatMode", "interpolator"
    )

    private val durationAdapter: JsonAdapter<Time> =
        moshi.adapter<Time>(Time::class.java, emptySet(), "duration")

    private val repeatCountAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "repeatCount")

    private val repeatModeAdapter: JsonAdapter<AnimationRepeatMode> =
        moshi.adapter<AnimationRepeatMode>(AnimationRepeatMode::class.java, emptySet(), "repeatMode")

    private val interpolatorAdapter: JsonAdapter<Interpolator> =
        moshi.adapter<Interpolator>(Interpolator::class.java, emptySet(), "interpolator")

    /**
     * Cached after the first parse that leaves a key out; a race between threads only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AnimationConfig>? = null

    override fun toString(): String = BillboardUtils.buildString(37, "GeneratedJsonAdapter(AnimationConfig)")

    override fun fromJson(reader: JsonReader): AnimationConfig {
        var duration: Time? = null
        // Starts at 0 rather than null because the defaults constructor takes a primitive int, and
        // reflection cannot pass null for it when the key is absent; the mask still makes the
        // declared default apply.
        var repeatCount: Int? = 0
        var repeatMode: AnimationRepeatMode? = null
        var interpolator: Interpolator? = null

        // A cleared bit marks a parameter that was read from the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A key present with a JSON null fails immediately, here and in the other
                    // three branches; a repeated key keeps its last value.
                    duration = durationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("duration", "duration", reader)

                    mask = mask and 1.inv()
                }

                1 -> {
                    repeatCount = repeatCountAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("repeatCount", "repeatCount", reader)

                    mask = mask and 2.inv()
                }

                2 -> {
                    repeatMode = repeatModeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("repeatMode", "repeatMode", reader)

                    mask = mask and 4.inv()
                }

                3 -> {
                    interpolator = interpolatorAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("interpolator", "interpolator", reader)

                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()

        // All four keys were seen: -1 with its low four bits cleared is -16, so every local is
        // non-null and the !! assertions hold.
        if (mask == -16) {
            return AnimationConfig(
                duration = duration!!,
                repeatCount = repeatCount!!,
                repeatMode = repeatMode!!,
                interpolator = interpolator!!,
            )
        } else {
            // For example, JSON with only duration and repeatMode leaves mask = -1 & ~1 & ~4 = -6.
            // Bits 2 and 8 remain set, so the constructor substitutes repeatCount 0 and
            // ACCELERATE_DECELERATE for the values passed in.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<AnimationConfig> = constructorRef
                ?: AnimationConfig::class.java.getDeclaredConstructor(
                    Time::class.java,
                    Integer.TYPE,
                    AnimationRepeatMode::class.java,
                    Interpolator::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
            return localConstructor.newInstance(
                duration,
                repeatCount,
                repeatMode,
                interpolator,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AnimationConfig?) {
        // A null value throws rather than being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("duration")
        durationAdapter.toJson(writer, value.duration)

        writer.name("repeatCount")
        repeatCountAdapter.toJson(writer, value.repeatCount)

        writer.name("repeatMode")
        repeatModeAdapter.toJson(writer, value.repeatMode)

        writer.name("interpolator")
        interpolatorAdapter.toJson(writer, value.interpolator)

        writer.endObject()
    }
}

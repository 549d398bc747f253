/*
 * Converts a rewarded ad-network config between JSON objects and RawAdNetworkAdConfig.Rewarded
 * using Moshi. Values for known keys are read through string, Time and AdOptions adapters taken
 * from the Moshi instance at construction. A mask bit notes whether options was supplied. That
 * choice selects the direct constructor or the reflective Kotlin defaults constructor, which is
 * stored in constructorRef after its first lookup. toJson emits every field in the order of the
 * key table.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig.Rewarded

import java.lang.reflect.Constructor

public class RawAdNetworkAdConfig_RewardedJsonAdapter(moshi: Moshi) : JsonAdapter<Rewarded>() {
    /**
     * Positions in this list are the numbers the when in fromJson switches on. Reordering keys
     * without renumbering the branches would route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
        "timeout", "options")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "adNetwork")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")

    private val adOptionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
        emptySet(), "options")

    @Volatile
    private var constructorRef: Constructor<Rewarded>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RawAdNetworkAdConfig.Rewarded)"

    override fun fromJson(reader: JsonReader): Rewarded {
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null
        // Starts as all ones; only reading options clears bit 4 (16). A duplicate key overwrites
        // the earlier value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Extra keys are consumed and ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for a listed key throws here, before any default could apply.
                0 -> adNetwork = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork",
                    "adNetwork", reader)
                1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
                    "zoneId", reader)
                2 -> gapTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime",
                    "gapTime", reader)
                3 -> timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
                    "timeout", reader)
                4 -> {
                    options = adOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
                        "options", reader)
                    mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffef equals -1 with bit 4 cleared, so the direct call happens only when options
        // appeared. Example: a payload without options leaves the mask at -1, which fails this
        // test.
        if (mask == 0xffffffef.toInt()) {
            // Every defaultable parameter was present, so the constructor is invoked directly.
            @Suppress("UNCHECKED_CAST")
            return Rewarded(
                adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                options as AdOptions
            )
        }

        // Some defaultable parameters are missing. Reflectively invoke the synthetic defaults constructor.
        val localConstructor = this.constructorRef ?: Rewarded::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Time::class.java,
            Time::class.java,
            AdOptions::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The mask keeps bit 4 set when options was absent, so the synthetic constructor ignores
        // the null argument and applies the declared default. The required fields still throw if
        // missing.
        val result = localConstructor.newInstance(
            adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
            zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
            timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
            options,
            mask,
            /* DefaultConstructorMarker */ null
        )

        return result
    }

    override fun toJson(writer: JsonWriter, value: Rewarded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writing every field, default values included, gives output that always contains all five
        // keys.
        writer.beginObject()
        writer.name("adNetwork")
        stringAdapter.toJson(writer, value.adNetwork)

        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)

        writer.name("gapTime")
        timeAdapter.toJson(writer, value.gapTime)

        writer.name("timeout")
        timeAdapter.toJson(writer, value.timeout)

        writer.name("options")
        adOptionsAdapter.toJson(writer, value.options)

        writer.endObject()
    }
}

/*
 * Converts a pre-roll ad-network config between JSON objects and RawAdNetworkAdConfig.PreRoll
 * using Moshi. fromJson reads known keys through adapters created once from the Moshi instance,
 * and uses an int mask to track whether the only defaultable field, options, was present. It then
 * builds the object either with the primary constructor or with the reflective Kotlin defaults
 * constructor, which is cached in constructorRef. toJson writes the five keys back in table order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig.PreRoll

import java.lang.reflect.Constructor

public class RawAdNetworkAdConfig_PreRollJsonAdapter(moshi: Moshi) : JsonAdapter<PreRoll>() {
    /**
     * The index that selectName returns for each key drives the when in fromJson, so this order
     * and those branch numbers must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
        "timeout", "options")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "adNetwork")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")

    private val adOptionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
        emptySet(), "options")

    @Volatile
    private var constructorRef: Constructor<PreRoll>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RawAdNetworkAdConfig.PreRoll)"

    override fun fromJson(reader: JsonReader): PreRoll {
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null
        // All bits start set, and only bit 4 (16) is cleared, when options is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unrecognised keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                // A key present with a JSON null value throws immediately, even for fields that
                // have defaults.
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
        // 0xffffffef is -1 with bit 4 cleared, so this branch runs only when options was read.
        // Without options the mask stays -1 and the reflective path is taken.
        if (mask == 0xffffffef.toInt()) {
            // Every defaultable parameter was present, so the constructor is invoked directly.
            @Suppress("UNCHECKED_CAST")
            return PreRoll(
                adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                options as AdOptions
            )
        }

        // Some defaultable parameters are missing. Reflectively invoke the synthetic defaults constructor.
        val localConstructor = this.constructorRef ?: PreRoll::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Time::class.java,
            Time::class.java,
            AdOptions::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Because bit 4 is still set, the synthetic constructor substitutes its default for the
        // null options argument. The four required fields throw missingProperty if absent.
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

    override fun toJson(writer: JsonWriter, value: PreRoll?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All fields are written, including options, so every output object has the same five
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

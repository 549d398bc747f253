/*
 * Converts a native ad-network config between JSON objects and RawAdNetworkAdConfig.Native using
 * Moshi. fromJson matches each key by its index in the options table and hands the value to a
 * nested adapter taken once from the Moshi instance. An int mask records which of the two
 * defaultable fields, nativeVideoOnly and options, appeared. If both appeared, the primary
 * constructor is called; otherwise the Kotlin synthetic defaults constructor is found by
 * reflection and cached. toJson writes all six keys in a fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig.Native

import java.lang.reflect.Constructor

public class RawAdNetworkAdConfig_NativeJsonAdapter(moshi: Moshi) : JsonAdapter<Native>() {
    /**
     * selectName returns the position of a key in this list, so indices 0 to 5 must match the when
     * branches in fromJson. A new key belongs at the end, with its own branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
        "timeout", "nativeVideoOnly", "options")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "adNetwork")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "nativeVideoOnly")

    private val nativeAdOptionsAdapter: JsonAdapter<AdOptions.Native> =
        moshi.adapter(AdOptions.Native::class.java, emptySet(), "options")

    @Volatile
    private var constructorRef: Constructor<Native>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RawAdNetworkAdConfig.Native)"

    override fun fromJson(reader: JsonReader): Native {
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        // Only a placeholder: if the key is absent, bit 4 of the mask stays set and the
        // constructor's default is used instead.
        var nativeVideoOnly: Boolean? = false
        var options: AdOptions.Native? = null
        // Every bit starts set. Reading nativeVideoOnly clears bit 4 (16) and reading options
        // clears bit 5 (32); a repeated key simply overwrites the earlier value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields do not
                    // fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null under a known key throws here. An absent required key is
                // only detected after endObject.
                0 -> adNetwork = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork",
                    "adNetwork", reader)
                1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
                    "zoneId", reader)
                2 -> gapTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime",
                    "gapTime", reader)
                3 -> timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
                    "timeout", reader)
                4 -> {
                    nativeVideoOnly = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("nativeVideoOnly", "nativeVideoOnly", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    options = nativeAdOptionsAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("options_", "options", reader)
                    mask = mask and 32.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffcf is -1 with bits 4 and 5 cleared, so it matches only when both defaultable
        // keys were read. Example: with only nativeVideoOnly present, the mask is -1 and not 16 =
        // 0xffffffef, which fails this test.
        if (mask == 0xffffffcf.toInt()) {
            // Every defaultable parameter was present, so the constructor is invoked directly.
            @Suppress("UNCHECKED_CAST")
            return Native(
                adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                nativeVideoOnly as Boolean,
                options as AdOptions.Native
            )
        }

        // Some defaultable parameters are missing. Reflectively invoke the synthetic defaults constructor.
        val localConstructor = this.constructorRef ?: Native::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Time::class.java,
            Time::class.java,
            Boolean::class.javaPrimitiveType,
            AdOptions.Native::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Bits still set in the mask tell the synthetic constructor which parameters to replace
        // with defaults, so the false and null placeholders are ignored for absent keys. A missing
        // adNetwork, zoneId, gapTime or timeout still throws.
        val result = localConstructor.newInstance(
            adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
            zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
            timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
            nativeVideoOnly,
            options,
            mask,
            /* DefaultConstructorMarker */ null
        )

        return result
    }

    override fun toJson(writer: JsonWriter, value: Native?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Defaulted values are written as well, so the output always carries all six keys.
        writer.beginObject()
        writer.name("adNetwork")
        stringAdapter.toJson(writer, value.adNetwork)

        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)

        writer.name("gapTime")
        timeAdapter.toJson(writer, value.gapTime)

        writer.name("timeout")
        timeAdapter.toJson(writer, value.timeout)

        writer.name("nativeVideoOnly")
        booleanAdapter.toJson(writer, value.nativeVideoOnly)

        writer.name("options")
        // Written under the "options" key that fromJson reads at index 5.
        nativeAdOptionsAdapter.toJson(writer, value.options)

        writer.endObject()
    }
}

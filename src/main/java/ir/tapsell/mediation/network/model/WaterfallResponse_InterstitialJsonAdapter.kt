/*
 * Converts WaterfallResponse.Interstitial to and from JSON, with the waterfall list typed by
 * RawAdNetworkAdConfig.Interstitial elements. fromJson accepts keys in any order, ignores extra
 * keys, rejects nulls and requires both waterfallId and waterfall. toJson writes waterfallId
 * before waterfall.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WaterfallResponse_InterstitialJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WaterfallResponse.Interstitial>() {
    private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "waterfall")

    private val waterfallIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "waterfallId")

    private val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Interstitial>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            RawAdNetworkAdConfig.Interstitial::class.java), emptySet(), "waterfall")
    /**
     * The capacity 52 equals the length of the appended text, so the builder never has to grow.
     */
    override fun toString(): String = buildString(52) { append("GeneratedJsonAdapter(WaterfallResponse.Interstitial)") }
    override fun fromJson(reader: JsonReader): WaterfallResponse.Interstitial {
        var waterfallId: String? = null
        var waterfall: List<RawAdNetworkAdConfig.Interstitial>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats in the input, the later value overwrites the earlier one.
                0 -> waterfallId = waterfallIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
                1 -> waterfall = waterfallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall", "waterfall", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty waterfall array passes, since only absence or null is checked, so the result
        // can hold zero entries.
        return WaterfallResponse.Interstitial(waterfallId ?: throw Util.missingProperty("waterfallId",
                "waterfallId", reader),
                waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader)
        )
    }

    /**
     * Writes waterfallId through the String adapter and hands the whole list to the list adapter,
     * which writes it as a JSON array of its elements.
     */
    override fun toJson(writer: JsonWriter, value: WaterfallResponse.Interstitial?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("waterfallId")
        waterfallIdAdapter.toJson(writer, value.waterfallId)
        writer.name("waterfall")
        waterfallAdapter.toJson(writer, value.waterfall)
        writer.endObject()
    }
}

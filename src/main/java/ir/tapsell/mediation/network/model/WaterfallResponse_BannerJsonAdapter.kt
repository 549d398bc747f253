/*
 * Reads and writes WaterfallResponse.Banner as a JSON object with the keys waterfallId and
 * waterfall. Both fields are required and non-null. Unlike adapters for classes with defaulted
 * parameters, it needs no bit mask or reflective constructor, and it calls the Banner constructor
 * directly once the object has been read.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WaterfallResponse_BannerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WaterfallResponse.Banner>() {
    private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "waterfall")
    private val waterfallIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "waterfallId")
    /**
     * Asks Moshi for a List<RawAdNetworkAdConfig.Banner> adapter, so each array element is parsed
     * by whatever adapter Moshi provides for the banner config type.
     */
    private val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Banner>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            RawAdNetworkAdConfig.Banner::class.java), emptySet(), "waterfall")

    override fun toString(): String = buildString(46) { append("GeneratedJsonAdapter(WaterfallResponse.Banner)") }

    override fun fromJson(reader: JsonReader): WaterfallResponse.Banner {
        var waterfallId: String? = null
        var waterfall: List<RawAdNetworkAdConfig.Banner>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws unexpectedNull at once. An absent key is only
                // caught after endObject, by missingProperty, so the two failures report
                // differently.
                0 -> waterfallId = waterfallIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
                1 -> waterfall = waterfallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall", "waterfall", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WaterfallResponse.Banner(waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader))
    }

    override fun toJson(writer: JsonWriter, value: WaterfallResponse.Banner?) {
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

/*
 * Maps a JSON object with "waterfallId" and "waterfall" keys to WaterfallResponse.PreRoll and
 * back, using a String adapter and a list adapter for RawAdNetworkAdConfig.PreRoll that both come
 * from the given Moshi instance. fromJson reads the object once into local variables and skips
 * names it does not know. It builds the result only after the object ends. toJson emits the id
 * first and the list second, and reading fails if either key is missing or null.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util


class WaterfallResponse_PreRollJsonAdapter(moshi: Moshi) :
    JsonAdapter<WaterfallResponse.PreRoll>() {
    /**
     * The order of these names defines the indices 0 and 1 that the when branches in fromJson
     * depend on.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "waterfallId",
        "waterfall"
    )

    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "waterfallId"
    )

    /**
     * Using Types.newParameterizedType keeps the element type, so each list entry is decoded as
     * RawAdNetworkAdConfig.PreRoll and not as a generic map.
     */
    val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.PreRoll>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                RawAdNetworkAdConfig.PreRoll::class.java
            ),
            emptySet(),
            "waterfall"
        )

    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(WaterfallResponse.PreRoll)") }

    override fun fromJson(reader: JsonReader): WaterfallResponse.PreRoll {
        var waterfallId: String? = null
        var waterfall: List<RawAdNetworkAdConfig.PreRoll>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // When a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> waterfallId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "waterfallId",
                        "waterfallId",
                        reader
                    )
                1 -> waterfall = waterfallAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "waterfall",
                        "waterfall",
                        reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value of an unknown key is skipped whatever its shape, nested objects
                    // and arrays included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked after endObject; for example {"waterfall":[]} is read fully and then
        // throws missingProperty for "waterfallId".
        return WaterfallResponse.PreRoll(
            waterfallId = waterfallId
                ?: throw Util.missingProperty(
                    "waterfallId",
                    "waterfallId",
                    reader
                ),
            waterfall = waterfall ?: throw Util.missingProperty(
                "waterfall",
                "waterfall",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: WaterfallResponse.PreRoll?) {
        // This adapter cannot write null; nullSafe() must wrap it for nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value.waterfallId)
        writer.name("waterfall")
        waterfallAdapter.toJson(writer, value.waterfall)
        writer.endObject()
    }
}

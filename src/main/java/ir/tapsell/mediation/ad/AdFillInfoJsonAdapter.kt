/*
 * Converts AdFillInfo to and from a JSON object for Moshi. fromJson matches incoming names to the
 * nameOptions table by index and hands each value to a typed adapter built at construction, while
 * toJson writes the nine names back in one fixed order. All fields but subNetwork are required: a
 * JSON null fails as soon as it is read, and an absent key fails only after the object ends.
 */
package ir.tapsell.mediation.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.internal.ConnectionType

class AdFillInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdFillInfo>() {

    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * must follow this exact order; inserting a name shifts every later branch.
     */
    private val nameOptions: JsonReader.Options = JsonReader.Options.of(
        "requestId",
        "zoneId",
        "waterfallId",
        "type",
        "adNetwork",
        "subNetwork",
        "requestResponseLatency",
        "connectionType",
        "options",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "requestId",
    )

    private val adTypeAdapter: JsonAdapter<AdType> = moshi.adapter(
        AdType::class.java,
        emptySet(),
        "type",
    )

    private val adNetworkNameAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter(
        AdNetwork.Name::class.java,
        emptySet(),
        "adNetwork",
    )

    private val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "subNetwork",
    )

    private val latencyAdapter: JsonAdapter<Time> = moshi.adapter(
        Time::class.java,
        emptySet(),
        "requestResponseLatency",
    )

    private val connectionTypeAdapter: JsonAdapter<ConnectionType> = moshi.adapter(
        ConnectionType::class.java,
        emptySet(),
        "connectionType",
    )

    private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(
        AdOptions::class.java,
        emptySet(),
        "options",
    )

    /**
     * Reads one JSON object and either returns a value or throws; it never returns null, since a
     * JSON null at the top makes beginObject fail.
     */
    override fun fromJson(reader: JsonReader): AdFillInfo? {
        // Every field starts null, which marks it as not yet seen; a repeated key simply
        // overwrites the earlier value.
        var requestId: String? = null
        var zoneId: String? = null
        var waterfallId: String? = null
        var type: AdType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var connectionType: ConnectionType? = null
        var options: AdOptions? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index from nameOptions, or -1 for any name outside
            // the table.
            when (reader.selectName(nameOptions)) {
                // A key that is present but set to null fails right away with unexpectedNull,
                // naming the field and the reader's path.
                0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "requestId",
                    "requestId",
                    reader,
                )
                1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "zoneId",
                    "zoneId",
                    reader,
                )
                2 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "waterfallId",
                    "waterfallId",
                    reader,
                )
                3 -> type = adTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                4 -> adNetwork = adNetworkNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "adNetwork",
                    "adNetwork",
                    reader,
                )
                // Both a JSON null and an absent key leave subNetwork null; it is the only field
                // with no unexpectedNull or missingProperty check.
                5 -> subNetwork = subNetworkAdapter.fromJson(reader) // keep nullable
                6 -> requestResponseLatency = latencyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "requestResponseLatency",
                        "requestResponseLatency",
                        reader,
                    )
                7 -> connectionType = connectionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "connectionType",
                    "connectionType",
                    reader,
                )
                8 -> options = optionsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("options_", "options", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName consumes it and
                    // skipValue then drops the whole value, including nested objects or arrays,
                    // before the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absent required keys are reported only now, in this order, so with both zoneId and type
        // missing the error names zoneId; each check also smart-casts the local to non-null for
        // the constructor below.
        requestId ?: throw Util.missingProperty("requestId", "requestId", reader)
        zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader)
        waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader)
        type ?: throw Util.missingProperty("type", "type", reader)
        adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader)
        requestResponseLatency ?: throw Util.missingProperty(
            "requestResponseLatency",
            "requestResponseLatency",
            reader,
        )
        connectionType ?: throw Util.missingProperty("connectionType", "connectionType", reader)
        options ?: throw Util.missingProperty("options_", "options", reader)

        return AdFillInfo(
            requestId,
            zoneId,
            waterfallId,
            type,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            connectionType,
            options,
        )
    }

    /**
     * Writes the nine fields in the same order as nameOptions; a null AdFillInfo is refused with a
     * NullPointerException, so a nullable value needs this adapter wrapped by nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: AdFillInfo?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)

        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)

        writer.name("waterfallId")
        stringAdapter.toJson(writer, value.waterfallId)

        writer.name("type")
        adTypeAdapter.toJson(writer, value.type)

        writer.name("adNetwork")
        adNetworkNameAdapter.toJson(writer, value.adNetwork)

        // A null subNetwork is still passed to its adapter, so whether the key appears as null or
        // is dropped depends on the writer's serializeNulls setting.
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value.subNetwork)

        writer.name("requestResponseLatency")
        latencyAdapter.toJson(writer, value.requestResponseLatency)

        writer.name("connectionType")
        connectionTypeAdapter.toJson(writer, value.connectionType)

        writer.name("options")
        optionsAdapter.toJson(writer, value.options)

        writer.endObject()
    }

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("AdFillInfo").append(')')
        }
    }
}

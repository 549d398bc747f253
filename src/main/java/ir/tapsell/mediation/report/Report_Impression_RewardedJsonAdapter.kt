/*
 * Reads a JSON object into Report.Impression.Rewarded and writes one back, through Moshi. fromJson
 * scans the keys with selectName, decodes each value into its own local through the field adapters
 * built in the constructor, and keeps a bitmask of which defaulted fields (privacySettings, time,
 * id) were seen. Once the object ends, missing required fields raise errors, and the mask selects
 * either the primary constructor or the reflective defaults constructor, which is looked up once
 * and cached. toJson emits every field in a fixed order with the names fromJson expects.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.internal.ConnectionType
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import java.lang.reflect.Constructor

/**
 * Every field adapter is obtained from the given Moshi instance when the adapter is built; the
 * Moshi instance itself is not kept.
 */
internal class Report_Impression_RewardedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Report.Impression.Rewarded>() {
    @Volatile
    private var constructorRef: Constructor<Report.Impression.Rewarded>? = null

    /**
     * The position of each name is the index selectName returns and the when branch that handles
     * it: 9 is privacySettings, 10 is time, 11 is id. Three JSON names differ from their
     * properties: "connection", "adNetwork" and "subNetwork".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestId",
            "waterfallId",
            "zoneId", "configId",
            "connection", "adNetwork",
            "subNetwork", "requestResponseLatency",
            "deviceTimeInfo", "privacySettings",
            "time", "id")

    /**
     * Used for all five non-null String fields: requestId, waterfallId, zoneId, configId and id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "requestId")

    private val connectionTypeAdapter: JsonAdapter<ConnectionType> =
            moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
            moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    /**
     * Its results go into networkInstanceId without a null check, so subNetwork may be null in
     * JSON.
     */
    private val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "subNetwork")

    /**
     * Decodes and encodes both requestResponseLatency and time.
     */
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
            "requestResponseLatency")

    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
            moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
            moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    override fun fromJson(reader: JsonReader): Report.Impression.Rewarded {
        reader.beginObject()

        // A null local after the loop means the key was absent, because the branches for required
        // fields throw at once on a JSON null.
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: ConnectionType? = null
        var adNetworkName: AdNetwork.Name? = null
        var networkInstanceId: String? = null
        var requestResponseLatency: Time? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null
        // -1 has all 32 bits set; a set bit tells the defaults constructor to use the default for
        // the parameter at that position. Only the branches for positions 9, 10 and 11 clear a
        // bit.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // unexpectedNull reports a key that is present but null; a key that never appears
                // is reported after the loop by missingProperty.
                0 -> requestId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
                                "requestId", reader)

                1 -> waterfallId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
                                "waterfallId", reader)

                2 -> zoneId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
                                "zoneId", reader)

                3 -> configId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
                                "configId", reader)

                4 -> connectionType = connectionTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("connectionType",
                                "connection", reader)

                // adNetwork and subNetwork skip both the null check and the mask, so null and
                // absent end up the same: a null argument.
                5 -> adNetworkName = adNetworkAdapter.fromJson(reader)
                6 -> networkInstanceId = subNetworkAdapter.fromJson(reader)
                7 -> requestResponseLatency = timeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("requestResponseLatency",
                                "requestResponseLatency", reader)

                8 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceTimeInfo",
                                "deviceTimeInfo", reader)

                // Duplicate privacySettings keys keep the last value; clearing the bit a second
                // time has no effect.
                9 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("privacySettings",
                                    "privacySettings", reader)

                    // Clear the bit: 'privacySettings' is present and needs no default.
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    time = timeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("time",
                                    "time", reader)

                    // Clear the bit: 'time' is present and needs no default.
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    id = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id",
                                    "id", reader)

                    // Clear the bit: 'id' is present and needs no default.
                    mask0 = mask0 and 0x800.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value of an unknown key is skipped whole, even when it is a nested
                    // object or array.
                    reader.skipValue()
                }
            }
        }
        // Must run before building the result so the reader is past the closing brace whichever
        // constructor path is taken.
        reader.endObject()
        // -3585 is -1 with 0x200, 0x400 and 0x800 removed (3584 in total): all three defaulted
        // fields were read. For example, a body with privacySettings but no time or id leaves
        // mask0 at -513, so the reflective branch runs with bits 10 and 11 set. The casts below
        // hold because a bit is cleared only after a non-null assignment.
        if (mask0 == -3585) {
            // All parameters with defaults are set, invoke the constructor directly
            return Report.Impression.Rewarded(
                requestId = requestId
                        ?: throw Util.missingProperty("requestId", "requestId", reader),
                waterfallId = waterfallId
                        ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId",
                        "zoneId", reader),
                configId = configId ?: throw Util.missingProperty("configId",
                        "configId", reader),
                connectionType = connectionType
                        ?: throw Util.missingProperty("connectionType", "connection", reader),
                adNetworkName = adNetworkName,
                networkInstanceId = networkInstanceId,
                requestResponseLatency = requestResponseLatency
                        ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                deviceTimeInfo = deviceTimeInfo
                        ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                privacySettings = privacySettings as PrivacySettings,
                time = time as Time,
                id = id as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor =
                    this.constructorRef ?: Report.Impression.Rewarded::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        ConnectionType::class.java,
                        AdNetwork.Name::class.java,
                        String::class.java,
                        Time::class.java,
                        DeviceTimeInfo::class.java,
                        PrivacySettings::class.java,
                        Time::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // A failed getDeclaredConstructor throws before this runs, so nothing is
                        // cached and the next decode looks the constructor up again.
                        this.constructorRef = it
                    }
            // Arguments follow the constructor's parameter order, then mask0 and a null marker. A
            // missing required field throws before the call; a null privacySettings, time or id is
            // replaced by its default because its bit is still set.
            val result = localConstructor.newInstance(requestId
                    ?: throw Util.missingProperty("requestId", "requestId", reader),
                    waterfallId
                    ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                    zoneId ?: throw Util.missingProperty("zoneId",
                            "zoneId", reader), configId
                    ?: throw Util.missingProperty("configId", "configId", reader),
                    connectionType
                            ?: throw Util.missingProperty("connectionType", "connection", reader),
                    adNetworkName, networkInstanceId,
                    requestResponseLatency
                            ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                    deviceTimeInfo
                            ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                    privacySettings,
                    time,
                    id,
                    mask0,
                    /*DefaultConstructorMarker*/null)
            return result
        }
    }

    /**
     * Writes the same twelve names, in the same order as options, so the output can be read back
     * by fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: Report.Impression.Rewarded?) {
        // Null input throws NullPointerException instead of producing a JSON null.
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value_.waterfallId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("configId")
        stringAdapter.toJson(writer, value_.configId)
        writer.name("connection")
        connectionTypeAdapter.toJson(writer, value_.connectionType)
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value_.adNetworkName)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value_.networkInstanceId)
        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value_.requestResponseLatency)
        writer.name("deviceTimeInfo")
        deviceTimeInfoAdapter.toJson(writer, value_.deviceTimeInfo)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value_.privacySettings)
        writer.name("time")
        timeAdapter.toJson(writer, value_.time)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * 48 = 21 for "GeneratedJsonAdapter(", 26 for "Report.Impression.Rewarded", 1 for ")".
     */
    override fun toString(): String {
        // The capacity is the length of the description.
        return buildString(48) { append("GeneratedJsonAdapter(Report.Impression.Rewarded)") }
    }
}

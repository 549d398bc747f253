/*
 * Converts Report.Impression.Clicked to and from a JSON object with Moshi, using per-type adapters
 * obtained once from the Moshi instance. fromJson collects twelve keys into local nullable
 * variables and rejects explicit nulls except for adNetwork and subNetwork. After the object
 * closes, it reports any required key that never appeared. A bit mask tracks whether
 * privacySettings, time and id, the parameters with defaults, were read: all three lead to a
 * direct constructor call, otherwise a cached reflective defaults constructor supplies the missing
 * ones. toJson writes all properties back under the same keys.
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

internal class Report_Impression_ClickedJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Report.Impression.Clicked>() {
    /**
     * Each key's position must match its branch number in fromJson. Here waterfallId is second, so
     * its index and its constructor slot differ from Report_FillJsonAdapter. connection maps to
     * connectionType, adNetwork to adNetworkName and subNetwork to networkInstanceId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestId",
            "waterfallId", "zoneId", "configId", "connection", "adNetwork",
            "subNetwork", "requestResponseLatency", "deviceTimeInfo", "privacySettings", "time",
            "id")

    /**
     * Shared String adapter for requestId, waterfallId, zoneId, configId and id.
     */
    private val requestIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "requestId")

    private val connectionTypeAdapter: JsonAdapter<ConnectionType> =
            moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
            moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "subNetwork")

    /**
     * Also used for the time key, so latency and time share one Time encoding.
     */
    private val requestResponseLatencyAdapter: JsonAdapter<Time> =
            moshi.adapter(Time::class.java, emptySet(), "requestResponseLatency")

    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
            moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
            moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    @Volatile
    private var constructorRef: Constructor<Report.Impression.Clicked>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Report.Impression.Clicked)"

    /**
     * Keys may arrive in any order, a repeated key overwrites the earlier value, and unknown keys
     * are skipped. Explicit null on a non-nullable key throws immediately, and a required key that
     * is absent throws once the object has been read.
     */
    override fun fromJson(reader: JsonReader): Report.Impression.Clicked {
        reader.beginObject()
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connection: ConnectionType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null
        // All bits start set. Reading privacySettings, time or id clears bit 9, 10 or 11, the
        // indexes of those constructor parameters, and any bit left set later selects that
        // parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> requestId = requestIdAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("requestId", "requestId", reader)
                1 -> waterfallId = requestIdAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("waterfallId", "waterfallId", reader)
                2 -> zoneId = requestIdAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("zoneId", "zoneId", reader)
                3 -> configId = requestIdAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("configId", "configId", reader)
                4 -> connection = connectionTypeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("connectionType", "connection", reader)
                // adNetwork and subNetwork may be null or absent without error.
                5 -> adNetwork = adNetworkAdapter.fromJson(reader)
                6 -> subNetwork = subNetworkAdapter.fromJson(reader)
                7 -> requestResponseLatency = requestResponseLatencyAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
                8 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
                // The bit is cleared only after a non-null read, so a cleared bit proves the
                // variable is filled.
                9 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("privacySettings", "privacySettings", reader)
                    // $mask = $mask and (1 shl 9).inv())
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    time = requestResponseLatencyAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("time", "time", reader)
                    // $mask = $mask and (1 shl 10).inv())
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    id = requestIdAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("id", "id", reader)
                    // $mask = $mask and (1 shl 11).inv())
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both name and value keeps the reader positioned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFF1FF is -1 with bits 9, 10 and 11 cleared, so equality means all three defaulted
        // fields were read and the casts below hold. For example, a report lacking id clears only
        // bits 9 and 10, giving 0xFFFFF9FF, which takes the reflective branch.
        if (mask0 == 0xFFFFF1FF.toInt()) {
            // All parameters default values are there, skip constructor maker.
            return Report.Impression.Clicked(
                    requestId = requestId ?: throw Util.missingProperty("requestId", "requestId",
                            reader),
                    waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId",
                            "waterfallId", reader),
                    zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    configId = configId ?: throw Util.missingProperty("configId", "configId",
                            reader),
                    connectionType = connection ?: throw Util.missingProperty("connectionType",
                            "connection", reader),
                    adNetworkName = adNetwork,
                    networkInstanceId = subNetwork,
                    requestResponseLatency = requestResponseLatency ?: throw
                            Util.missingProperty("requestResponseLatency", "requestResponseLatency",
                                    reader),
                    deviceTimeInfo = deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo",
                            "deviceTimeInfo", reader),
                    privacySettings = privacySettings as PrivacySettings,
                    time = time as Time,
                    id = id as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Report.Impression.Clicked> =
                    this.constructorRef ?:
                    Report.Impression.Clicked::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            ConnectionType::class.java, AdNetwork.Name::class.java, String::class.java,
                            Time::class.java, DeviceTimeInfo::class.java, PrivacySettings::class.java,
                            Time::class.java, String::class.java,
                            Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // The cached lookup's parameter types must follow the primary
                        // constructor's order, then the int mask and the marker type, or
                        // getDeclaredConstructor fails.
                        this.constructorRef = it
                    }

            // Missing defaulted values are passed as null, and the set bits in mask0 tell the
            // constructor to replace them with defaults. The final null occupies the marker slot.
            return localConstructor.newInstance(
                    requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                    waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                    zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    configId ?: throw Util.missingProperty("configId", "configId", reader),
                    connection ?: throw Util.missingProperty("connectionType", "connection", reader),
                    adNetwork,
                    subNetwork,
                    requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
                            "requestResponseLatency", reader),
                    deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo",
                            reader),
                    privacySettings,
                    time,
                    id,
                    mask0,
                    null
            )
        }
    }

    /**
     * Emits the twelve keys in a fixed order under the names fromJson reads. The nullable
     * adNetworkName and networkInstanceId go to their adapters unchanged.
     */
    override fun toJson(writer: JsonWriter, value: Report.Impression.Clicked?) {
        // A null value is refused, so nullable use requires wrapping this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("requestId")
        requestIdAdapter.toJson(writer, value.requestId)
        writer.name("waterfallId")
        requestIdAdapter.toJson(writer, value.waterfallId)
        writer.name("zoneId")
        requestIdAdapter.toJson(writer, value.zoneId)
        writer.name("configId")
        requestIdAdapter.toJson(writer, value.configId)
        writer.name("connection")
        connectionTypeAdapter.toJson(writer, value.connectionType)
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value.adNetworkName)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value.networkInstanceId)
        writer.name("requestResponseLatency")
        requestResponseLatencyAdapter.toJson(writer, value.requestResponseLatency)
        writer.name("deviceTimeInfo")
        deviceTimeInfoAdapter.toJson(writer, value.deviceTimeInfo)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value.privacySettings)
        writer.name("time")
        // time is written with the Time adapter also used for requestResponseLatency.
        requestResponseLatencyAdapter.toJson(writer, value.time)
        writer.name("id")
        requestIdAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}

/*
 * Converts Report.Fill to and from a JSON object with Moshi, passing each field to a per-type
 * adapter obtained once from the Moshi instance at construction. fromJson gathers the fourteen
 * keys into local nullable variables and rejects explicit nulls except for adNetwork and
 * subNetwork. Once the object is closed, it checks that every required field arrived. A bit mask
 * records which of the three defaulted parameters (privacySettings, time, id) were read: with all
 * three present the primary constructor is called directly, otherwise a reflectively found
 * defaults constructor, cached in constructorRef, fills in the rest. toJson writes every property
 * back under the same JSON names.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.internal.ConnectionType
import ir.tapsell.mediation.internal.FillResult
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import java.lang.reflect.Constructor

internal class Report_FillJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Report.Fill>() {
    /**
     * selectName returns the position of the matched key in this list, and each position must
     * equal its branch number in fromJson's when, so reordering or inserting a name here shifts
     * every later case. Several keys differ from their property names: connection maps to
     * connectionType, adNetwork to adNetworkName, subNetwork to networkInstanceId and response to
     * fillResponse.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId",
            "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency",
            "waterfallId", "response", "result", "deviceTimeInfo", "privacySettings", "time",
            "id")

    /**
     * One String adapter serves requestId, zoneId, configId, waterfallId and id, both when reading
     * and when writing.
     */
    private val requestIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "requestId")

    private val connectionTypeAdapter: JsonAdapter<ConnectionType> =
            moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
            moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    /**
     * Separate String adapter for the nullable subNetwork value, whose result fromJson stores
     * without a null check.
     */
    private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "subNetwork")

    /**
     * Also reads and writes the time key, so both Time values share one encoding.
     */
    private val requestResponseLatencyAdapter: JsonAdapter<Time> =
            moshi.adapter(Time::class.java, emptySet(), "requestResponseLatency")

    /**
     * Built from a parameterized type so that the element type AdNetworkFillResponse reaches
     * Moshi, which a plain List class literal could not carry.
     */
    private val fillResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java),
                    emptySet(), "fillResponse")

    private val resultAdapter: JsonAdapter<FillResult> = moshi.adapter(FillResult::class.java,
            emptySet(), "result")

    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
            moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
            moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    @Volatile
    private var constructorRef: Constructor<Report.Fill>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Report.Fill)"

    /**
     * Keys may come in any order, a repeated key overwrites the earlier value, and unknown keys
     * are skipped. A non-nullable key holding JSON null throws through Util.unexpectedNull, and a
     * required key that never appears throws through Util.missingProperty after the object ends.
     */
    override fun fromJson(reader: JsonReader): Report.Fill {
        reader.beginObject()
        var requestId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connection: ConnectionType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var waterfallId: String? = null
        var fillResponse: List<AdNetworkFillResponse>? = null
        var result: FillResult? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null
        // Starts with all bits set. Reading privacySettings, time or id clears bit 11, 12 or 13,
        // their parameter positions, so a bit still set later tells the constructor to use that
        // parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> requestId = requestIdAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("requestId", "requestId", reader)
                1 -> zoneId = requestIdAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("zoneId", "zoneId", reader)
                2 -> configId = requestIdAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("configId", "configId", reader)
                3 -> connection = connectionTypeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("connectionType", "connection", reader)
                // adNetwork and subNetwork accept JSON null and stay null when absent, so neither
                // is ever reported missing.
                4 -> adNetwork = adNetworkAdapter.fromJson(reader)
                5 -> subNetwork = subNetworkAdapter.fromJson(reader)
                6 -> requestResponseLatency = requestResponseLatencyAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
                7 -> waterfallId = requestIdAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("waterfallId", "waterfallId", reader)
                // The JSON key is response, but errors name the property fillResponse.
                8 -> fillResponse = fillResponseAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("fillResponse", "response", reader)
                9 -> result = resultAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("result", "result", reader)
                10 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
                // The bit is cleared only after a non-null read, so a cleared bit guarantees the
                // variable holds a value.
                11 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("privacySettings", "privacySettings", reader)
                    // $mask = $mask and (1 shl 11).inv())
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    time = requestResponseLatencyAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("time", "time", reader)
                    // $mask = $mask and (1 shl 12).inv())
                    mask0 = mask0 and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    id = requestIdAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("id", "id", reader)
                    // $mask = $mask and (1 shl 13).inv())
                    mask0 = mask0 and 0xFFFFDFFF.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the next selectName would
                    // land on the unknown value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFC7FF is -1 with bits 11, 12 and 13 cleared, so equality means all three defaulted
        // fields were read and the casts below cannot fail. For example, JSON without time leaves
        // bit 12 set, so mask0 becomes 0xFFFFD7FF and the reflective branch runs.
        if (mask0 == 0xFFFFC7FF.toInt()) {
            // All parameters default values are there, skip constructor maker.
            return Report.Fill(
                    requestId = requestId ?: throw Util.missingProperty("requestId", "requestId",
                            reader),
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
                    waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId",
                            "waterfallId", reader),
                    fillResponse = fillResponse ?: throw Util.missingProperty("fillResponse",
                            "response", reader),
                    result = result ?: throw Util.missingProperty("result", "result", reader),
                    deviceTimeInfo = deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo",
                            "deviceTimeInfo", reader),
                    privacySettings = privacySettings as PrivacySettings,
                    time = time as Time,
                    id = id as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Report.Fill> =
                    this.constructorRef ?:
                    Report.Fill::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, ConnectionType::class.java,
                            AdNetwork.Name::class.java, String::class.java, Time::class.java,
                            String::class.java, List::class.java, FillResult::class.java,
                            DeviceTimeInfo::class.java, PrivacySettings::class.java, Time::class.java,
                            String::class.java,
                            Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Caching spares a getDeclaredConstructor lookup on every partial object.
                        // The parameter list above must mirror the primary constructor in order,
                        // followed by the int mask and the marker type.
                        this.constructorRef = it
                    }

            // Absent privacySettings, time or id are passed as null placeholders, and their set
            // bits in mask0 make the constructor substitute defaults. The trailing null fills the
            // marker slot.
            return localConstructor.newInstance(
                    requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                    zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    configId ?: throw Util.missingProperty("configId", "configId", reader),
                    connection ?: throw Util.missingProperty("connectionType", "connection",
                            reader),
                    adNetwork,
                    subNetwork,
                    requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
                            "requestResponseLatency", reader),
                    waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                    fillResponse ?: throw Util.missingProperty("fillResponse", "response", reader),
                    result ?: throw Util.missingProperty("result", "result", reader),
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
     * Writes every property under the key fromJson reads for it, in a fixed order. The nullable
     * adNetwork and subNetwork values go to their adapters as they are.
     */
    override fun toJson(writer: JsonWriter, value: Report.Fill?) {
        // A null report is refused rather than written as JSON null, so callers that need that
        // must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("requestId")
        requestIdAdapter.toJson(writer, value.requestId)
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
        writer.name("waterfallId")
        requestIdAdapter.toJson(writer, value.waterfallId)
        writer.name("response")
        fillResponseAdapter.toJson(writer, value.fillResponse)
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.name("deviceTimeInfo")
        deviceTimeInfoAdapter.toJson(writer, value.deviceTimeInfo)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value.privacySettings)
        writer.name("time")
        // time goes through the same Time adapter as requestResponseLatency.
        requestResponseLatencyAdapter.toJson(writer, value.time)
        writer.name("id")
        requestIdAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}

/*
 * Converts Report.Refill to and from a JSON object with thirteen keys, in the same way as the
 * Verified impression adapter, plus a list of AdNetworkFillResponse under "response" and a
 * FillResult under "result". fromJson reads keys by their index in options, rejects explicit nulls
 * for the non-nullable fields, and tracks with a bitmask whether the defaulted privacySettings,
 * time and id were read. That mask decides between calling the primary constructor and calling a
 * cached reflected constructor that fills in the missing defaults. toJson writes all thirteen keys
 * in a fixed order.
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
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * Every nested adapter is resolved from the given Moshi in the constructor and shared by all later
 * fromJson and toJson calls.
 */
internal class Report_RefillJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Refill>() {

    /**
     * The index of each name is the number matched by the when in fromJson. Changing this list's
     * order without renumbering the branches would route values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "requestId", "zoneId", "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency", "response", "result", "deviceTimeInfo", "privacySettings", "time", "id")

    /**
     * Used for requestId, zoneId, configId and id. subNetwork uses the separate adapter below.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet (), "requestId")
    private val connectionTypeAdapter = moshi.adapter<ConnectionType>(ConnectionType::class.java, emptySet (), "connectionType")
    private val adNetworkAdapter = moshi.adapter<AdNetwork.Name>(AdNetwork.Name::class.java, emptySet (), "adNetwork")
    private val subNetworkAdapter = moshi.adapter<String>(String::class.java, emptySet (), "subNetwork")
    /**
     * Reused for both requestResponseLatency and time.
     */
    private val timeAdapter = moshi.adapter<Time>(Time::class.java, emptySet (), "requestResponseLatency")
    /**
     * Built with a parameterized List<AdNetworkFillResponse> type, so Moshi resolves the element
     * adapter, not a raw list.
     */
    private val fillResponseAdapter = moshi.adapter<List<AdNetworkFillResponse>>(Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java), emptySet (), "fillResponse")
    private val resultAdapter = moshi.adapter<FillResult>(FillResult::class.java, emptySet (), "result")
    private val deviceTimeInfoAdapter = moshi.adapter<DeviceTimeInfo>(DeviceTimeInfo::class.java, emptySet (), "deviceTimeInfo")
    private val privacySettingsAdapter = moshi.adapter<PrivacySettings>(PrivacySettings::class.java, emptySet (), "privacySettings")

    /**
     * Looked up only when some defaulted field is missing, then kept for later calls. Concurrent
     * first calls may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Report.Refill>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Report.Refill {
        // All slots start null, so after the loop a null required slot means the key was never
        // seen.
        var requestId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connection: ConnectionType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var fillResponse: List<AdNetworkFillResponse>? = null
        var result: FillResult? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null
        // Starts with all bits set. Bits 0x400, 0x800 and 0x1000 are cleared when privacySettings,
        // time and id are read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext ()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped along with their values. A repeated known key keeps
                    // its last value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws unexpectedNull right away, whereas a missing
                    // key throws missingProperty only during construction.
                    requestId = stringAdapter.fromJson(reader)
                    if (requestId == null) {
                        throw Util.unexpectedNull("requestId", "requestId", reader)
                    }
                }
                1 -> {
                    zoneId = stringAdapter.fromJson(reader)
                    if (zoneId == null) {
                        throw Util.unexpectedNull("zoneId", "zoneId", reader)
                    }
                }
                2 -> {
                    configId = stringAdapter.fromJson(reader)
                    if (configId == null) {
                        throw Util.unexpectedNull("configId", "configId", reader)
                    }
                }
                3 -> {
                    // The JSON key "connection" supplies the parameter connectionType.
                    connection = connectionTypeAdapter.fromJson(reader)
                    if (connection == null) {
                        throw Util.unexpectedNull("connectionType", "connection", reader)
                    }
                }
                4 -> {
                    // adNetwork and subNetwork are nullable: a JSON null or an absent key leaves
                    // them null, with no error.
                    adNetwork = adNetworkAdapter.fromJson(reader)
                }
                5 -> {
                    subNetwork = subNetworkAdapter.fromJson(reader)
                }
                6 -> {
                    requestResponseLatency = timeAdapter.fromJson(reader)
                    if (requestResponseLatency == null) {
                        throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
                    }
                }
                7 -> {
                    // The JSON key "response" fills fillResponse. Both names are given to
                    // unexpectedNull so the error can show each of them.
                    fillResponse = fillResponseAdapter.fromJson(reader)
                    if (fillResponse == null) {
                        throw Util.unexpectedNull("fillResponse", "response", reader)
                    }
                }
                8 -> {
                    result = resultAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("result", "result", reader)
                    }
                }
                9 -> {
                    deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader)
                    if (deviceTimeInfo == null) {
                        throw Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
                    }
                }
                10 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                    if (privacySettings == null) {
                        throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
                    }
                    // Clearing bit 10 marks privacySettings as provided, so the defaults
                    // constructor will not override it.
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    time = timeAdapter.fromJson(reader)
                    if (time == null) {
                        throw Util.unexpectedNull("time", "time", reader)
                    }
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and 0x1000.inv()
                }
            }
        }
        reader.endObject()
        // All properties with defaults were present, so the primary constructor can be used directly
        if (mask0 == 0xFFFFE3FF.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return Report.Refill(
                    requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                    zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    configId ?: throw Util.missingProperty("configId", "configId", reader),
                    connection ?: throw Util.missingProperty("connectionType", "connection", reader),
                    adNetwork,
                    subNetwork,
                    requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                    fillResponse ?: throw Util.missingProperty("fillResponse", "response", reader),
                    result ?: throw Util.missingProperty("result", "result", reader),
                    deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                    privacySettings as PrivacySettings,
                    time as Time,
                    id as String
            )
        } else {
            // This branch is taken when any of the three defaulted fields is absent. For example,
            // a JSON object without id leaves mask0 at 0xFFFFF3FF: bit 0x1000 stays set, so the
            // constructor supplies the default id.
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // List::class.java stands for the erased List<AdNetworkFillResponse> parameter.
                // The trailing Int and marker types select the constructor that takes a defaults
                // mask.
                constructorRef = Report.Refill::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java, ConnectionType::class.java, AdNetwork.Name::class.java, String::class.java, Time::class.java, List::class.java, FillResult::class.java, DeviceTimeInfo::class.java, PrivacySettings::class.java, Time::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            // Argument order must match the types given to getDeclaredConstructor. The null at the
            // end fills the marker parameter, and missing required fields still throw
            // missingProperty before the call.
            return constructorRef.newInstance(
                    requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                    zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    configId ?: throw Util.missingProperty("configId", "configId", reader),
                    connection ?: throw Util.missingProperty("connectionType", "connection", reader),
                    adNetwork,
                    subNetwork,
                    requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                    fillResponse ?: throw Util.missingProperty("fillResponse", "response", reader),
                    result ?: throw Util.missingProperty("result", "result", reader),
                    deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                    privacySettings,
                    time,
                    id,
                    mask0,
                    null
            )
        }
    }

    /**
     * Throws on a null report instead of writing JSON null, and the message points callers to
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Report.Refill?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every key unconditionally, renaming fillResponse to "response", connectionType to
        // "connection", adNetworkName to "adNetwork" and networkInstanceId to "subNetwork". That
        // is the reverse of the names accepted by fromJson.
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)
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
        writer.name("response")
        fillResponseAdapter.toJson(writer, value_.fillResponse)
        writer.name("result")
        resultAdapter.toJson(writer, value_.result)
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

    override fun toString(): String {
        // 35 is the exact length of the appended text.
        return buildString(35) { append("GeneratedJsonAdapter(Report.Refill)") }
    }
}

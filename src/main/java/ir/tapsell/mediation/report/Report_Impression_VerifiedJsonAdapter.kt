/*
 * Converts Report.Impression.Verified to and from a JSON object with twelve keys, using one Moshi
 * adapter per field type. fromJson matches each key by its position in options, reads it with the
 * matching adapter and records in a bitmask which of the three defaulted fields (privacySettings,
 * time, id) were present. When all three were read, the primary constructor is called directly.
 * Otherwise a reflected constructor that takes the mask builds the object, and that constructor is
 * cached after its first lookup. toJson writes every field back under its JSON key, in a fixed
 * order.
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
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * Every field adapter is resolved from the given Moshi once, when the adapter is constructed, and
 * reused on every call.
 */
internal class Report_Impression_VerifiedJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Impression.Verified>() {

    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson depend on this order. Adding or reordering a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "requestId", "waterfallId", "zoneId", "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency", "deviceTimeInfo", "privacySettings", "time", "id")

    /**
     * Shared by requestId, waterfallId, zoneId, configId and id. subNetwork has its own String
     * adapter.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet (), "requestId")
    private val connectionTypeAdapter = moshi.adapter<ConnectionType>(ConnectionType::class.java, emptySet (), "connectionType")
    private val adNetworkAdapter = moshi.adapter<AdNetwork.Name>(AdNetwork.Name::class.java, emptySet (), "adNetwork")
    private val subNetworkAdapter = moshi.adapter<String>(String::class.java, emptySet (), "subNetwork")
    /**
     * Shared by requestResponseLatency and time, since both are Time values.
     */
    private val timeAdapter = moshi.adapter<Time>(Time::class.java, emptySet (), "requestResponseLatency")
    private val deviceTimeInfoAdapter = moshi.adapter<DeviceTimeInfo>(DeviceTimeInfo::class.java, emptySet (), "deviceTimeInfo")
    private val privacySettingsAdapter = moshi.adapter<PrivacySettings>(PrivacySettings::class.java, emptySet (), "privacySettings")

    /**
     * Filled lazily on the first fromJson call that is missing a defaulted field. Two threads may
     * both look it up, and each stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Report.Impression.Verified>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Report.Impression.Verified {
        // Every slot starts as null, so a key that never appears can be told apart after the loop
        // and reported with missingProperty.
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
        // All 32 bits start set. Only bits 0x200, 0x400 and 0x800 are ever cleared, one for each
        // defaulted field that is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext ()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys that are not in options are skipped together with their values, so
                    // extra JSON keys are ignored. If a key repeats, its later value overwrites
                    // the earlier one.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with a JSON null throws unexpectedNull at once. An
                    // absent key is only caught after the loop.
                    requestId = stringAdapter.fromJson(reader)
                    if (requestId == null) {
                        throw Util.unexpectedNull("requestId", "requestId", reader)
                    }
                }
                1 -> {
                    waterfallId = stringAdapter.fromJson(reader)
                    if (waterfallId == null) {
                        throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
                    }
                }
                2 -> {
                    zoneId = stringAdapter.fromJson(reader)
                    if (zoneId == null) {
                        throw Util.unexpectedNull("zoneId", "zoneId", reader)
                    }
                }
                3 -> {
                    configId = stringAdapter.fromJson(reader)
                    if (configId == null) {
                        throw Util.unexpectedNull("configId", "configId", reader)
                    }
                }
                4 -> {
                    // The JSON key "connection" fills the constructor parameter connectionType.
                    // Both names appear in the error messages.
                    connection = connectionTypeAdapter.fromJson(reader)
                    if (connection == null) {
                        throw Util.unexpectedNull("connectionType", "connection", reader)
                    }
                }
                5 -> {
                    // adNetwork and subNetwork may be null or absent and are passed through as
                    // null, with no check.
                    adNetwork = adNetworkAdapter.fromJson(reader)
                }
                6 -> {
                    subNetwork = subNetworkAdapter.fromJson(reader)
                }
                7 -> {
                    requestResponseLatency = timeAdapter.fromJson(reader)
                    if (requestResponseLatency == null) {
                        throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
                    }
                }
                8 -> {
                    deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader)
                    if (deviceTimeInfo == null) {
                        throw Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
                    }
                }
                9 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                    if (privacySettings == null) {
                        throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
                    }
                    // Clearing bit 9 marks privacySettings as supplied, so the defaults
                    // constructor will not replace it.
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    time = timeAdapter.fromJson(reader)
                    if (time == null) {
                        throw Util.unexpectedNull("time", "time", reader)
                    }
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and 0x800.inv()
                }
            }
        }
        reader.endObject()
        // All properties with defaults were present, so the primary constructor can be used directly
        if (mask0 == 0xFFFFF1FF.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return Report.Impression.Verified(
                    requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                    waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                    zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
                    connectionType = connection ?: throw Util.missingProperty("connectionType", "connection", reader),
                    adNetworkName = adNetwork,
                    networkInstanceId = subNetwork,
                    requestResponseLatency = requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                    deviceTimeInfo = deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                    privacySettings = privacySettings as PrivacySettings,
                    time = time as Time,
                    id = id as String
            )
        } else {
            // This branch is reached when at least one defaulted field is missing. For example, if
            // only time is missing, mask0 is 0xFFFFF5FF: bit 0x400 is still set, so the
            // constructor supplies the default for time, while the values read for privacySettings
            // and id are kept.
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                constructorRef = Report.Impression.Verified::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java, String::class.java, ConnectionType::class.java, AdNetwork.Name::class.java, String::class.java, Time::class.java, DeviceTimeInfo::class.java, PrivacySettings::class.java, Time::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            // The arguments must match the parameter types passed to getDeclaredConstructor, in
            // the same order. Required fields still throw missingProperty here, and the trailing
            // null fills the marker parameter.
            return constructorRef.newInstance(
                    requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                    waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                    zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    configId ?: throw Util.missingProperty("configId", "configId", reader),
                    connection ?: throw Util.missingProperty("connectionType", "connection", reader),
                    adNetwork,
                    subNetwork,
                    requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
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
     * Writes all twelve keys every time, with no check for defaulted values. The null-check
     * message points to nullSafe() for writing a nullable value.
     */
    override fun toJson(writer: JsonWriter, value_: Report.Impression.Verified?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Property names are mapped back to their JSON keys: connectionType to "connection",
        // adNetworkName to "adNetwork" and networkInstanceId to "subNetwork".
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

    override fun toString(): String {
        // 48 is the exact length of the appended text.
        return buildString(48) { append("GeneratedJsonAdapter(Report.Impression.Verified)") }
    }
}

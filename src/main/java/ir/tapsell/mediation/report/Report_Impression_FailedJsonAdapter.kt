/*
 * Serializes Report.Impression.Failed values to and from JSON with Moshi. Its fields match the
 * Closed report, except that a failure reason stored under the JSON key "message" takes the place
 * of the completion state. Parsing collects each value into a local variable and clears one mask
 * bit for each defaulted parameter read (privacySettings, time, id). The mask then picks between a
 * direct constructor call and a reflective call to Kotlin's synthetic defaults constructor, which
 * is cached in a volatile field. Writing emits the same thirteen keys in a fixed order.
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

internal class Report_Impression_FailedJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Impression.Failed>()
    {

  /**
   * The position of each name is the branch number in fromJson. Index 9 is "message", which fills
   * failureReason.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId",
      "zoneId", "configId", "connection", "adNetwork", "subNetwork",
      "requestResponseLatency", "deviceTimeInfo", "message", "privacySettings", "time", "id")

  /**
   * One non-null String adapter handles requestId, waterfallId, zoneId, configId, message and id
   * alike.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  private val connectionTypeAdapter: JsonAdapter<ConnectionType> =
      moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")

  /**
   * A null or missing adNetwork is accepted and stays null in the result.
   */
  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

  private val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subNetwork")

  /**
   * This Time adapter is shared by requestResponseLatency and time.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "requestResponseLatency")

  private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
      moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  /**
   * Null until the first parse that lacks a defaulted key. After that the looked-up constructor is
   * reused.
   */
  @Volatile
  private var constructorRef: Constructor<Report.Impression.Failed>? = null

  override fun fromJson(reader: JsonReader): Report.Impression.Failed {
    var requestId: String? = null
    var waterfallId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: ConnectionType? = null
    var adNetwork: AdNetwork.Name? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var deviceTimeInfo: DeviceTimeInfo? = null
    var failureReason: String? = null
    var privacySettings: PrivacySettings? = null
    var time: Time? = null
    var id: String? = null
    // Bit cleared for each parameter with a default value that was read
    var mask0 = -1
    // mask0 begins as -1. Bits 10 to 12 follow the constructor positions of privacySettings, time
    // and id, and any bit left set asks the synthetic constructor for that parameter's default.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws unexpectedNull at once, while a missing key is caught later
        // by missingProperty.
        0 -> requestId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("requestId", "requestId", reader)

        1 -> waterfallId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("waterfallId", "waterfallId", reader)

        2 -> zoneId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("zoneId", "zoneId", reader)

        3 -> configId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("configId", "configId", reader)

        // The Kotlin name connectionType and the JSON key connection both appear in the error.
        4 -> connectionType = connectionTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("connectionType", "connection", reader)

        5 -> adNetwork = adNetworkAdapter.fromJson(reader)
        6 -> subNetwork = subNetworkAdapter.fromJson(reader)
        7 -> requestResponseLatency = timeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)

        8 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)

        // The error names the JSON key "message", not the property failureReason.
        9 -> failureReason = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("message", "message", reader)

        10 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
          // Clearing bit 10 (0x400) records that privacySettings was given.
          mask0 = mask0 and 0xfffffbff.toInt()
        }

        11 -> {
          time = timeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("time", "time", reader)
          // Clears bit 11 (0x800) for time.
          mask0 = mask0 and 0xfffff7ff.toInt()
        }

        12 -> {
          id = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("id", "id", reader)
          // Clears bit 12 (0x1000) for id. A repeated key overwrites the earlier value and leaves
          // the bit cleared.
          mask0 = mask0 and 0xffffefff.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognized keys are dropped along with their values, so extra fields in the input do
          // not cause an error.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The direct path is taken only when bits 10, 11 and 12 are all cleared, which means all three
    // defaulted values were read non-null and the as-casts hold. For example, reading only id
    // gives 0xffffefff with 0x1000 cleared, that is 0xfffff3ff, so the reflective path is used.
    if (mask0 == 0xffffe3ff.toInt()) {
      // All parameters with default values were read, so the constructor is called directly
      return Report.Impression.Failed(
          requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId",
              reader),
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType = connectionType ?: throw Util.missingProperty("connectionType", "connection",
              reader),
          adNetworkName = adNetwork,
          networkInstanceId = subNetwork,
          requestResponseLatency = requestResponseLatency ?: throw
          Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
          deviceTimeInfo = deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo",
              "deviceTimeInfo", reader),
          failureReason = failureReason ?: throw Util.missingProperty("message", "message",
              reader),
          privacySettings = privacySettings as PrivacySettings,
          time = time as Time,
          id = id as String
      )
    } else {
      // Some defaults are missing, so the synthetic defaults constructor is invoked reflectively
      val localConstructor: Constructor<Report.Impression.Failed> = this.constructorRef
          ?: Report.Impression.Failed::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java,
              ConnectionType::class.java, AdNetwork.Name::class.java, String::class.java,
              Time::class.java, DeviceTimeInfo::class.java, String::class.java,
              PrivacySettings::class.java, Time::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Unread defaulted arguments go in as null, and mask0 tells the constructor to replace them
      // with defaults. The trailing null occupies the marker parameter. Absent required fields
      // still throw missingProperty in argument order.
      return localConstructor.newInstance(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
          adNetwork,
          subNetwork,
          requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
              "requestResponseLatency", reader),
          deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
          failureReason ?: throw Util.missingProperty("message", "message", reader),
          privacySettings,
          time,
          id,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Report.Impression.Failed?) {
    // Writing null is refused. Wrapping the adapter in nullSafe() is the way to allow it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value.requestId)
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value.waterfallId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value.zoneId)
    writer.name("configId")
    stringAdapter.toJson(writer, value.configId)
    writer.name("connection")
    connectionTypeAdapter.toJson(writer, value.connectionType)
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value.adNetworkName)
    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, value.networkInstanceId)
    writer.name("requestResponseLatency")
    timeAdapter.toJson(writer, value.requestResponseLatency)
    writer.name("deviceTimeInfo")
    deviceTimeInfoAdapter.toJson(writer, value.deviceTimeInfo)
    // failureReason is written under the key "message", matching what fromJson reads.
    writer.name("message")
    stringAdapter.toJson(writer, value.failureReason)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value.privacySettings)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  /**
   * 46 is the exact length of the text returned.
   */
  override fun toString(): String =
      buildString(46) { append("GeneratedJsonAdapter(Report.Impression.Failed)") }
}

/*
 * Converts Report.Impression.Closed values to and from JSON objects through Moshi. Each field goes
 * through a per-type adapter that is fetched once from the Moshi instance at construction.
 * fromJson reads the object key by key into local variables and marks in a bitmask which of the
 * three defaulted parameters (privacySettings, time, id) were present. It then builds the result
 * either with the ordinary constructor or with Kotlin's synthetic defaults constructor, looked up
 * by reflection and cached. toJson writes all thirteen keys in a fixed order, using "connection"
 * for connectionType, "adNetwork" for adNetworkName and "subNetwork" for networkInstanceId.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.internal.ConnectionType
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import java.lang.reflect.Constructor

internal class Report_Impression_ClosedJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Impression.Closed>() {

  /**
   * selectName returns a name's position in this list, so the order must match the numbered
   * branches in fromJson. Inserting or moving a name shifts every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId",
      "zoneId", "configId", "connection", "adNetwork", "subNetwork",
      "requestResponseLatency", "deviceTimeInfo", "completionState", "privacySettings", "time",
      "id")

  /**
   * One non-null String adapter serves requestId, waterfallId, zoneId, configId and id, so a JSON
   * null in any of them ends in unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  private val connectionTypeAdapter: JsonAdapter<ConnectionType> =
      moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")

  /**
   * This adapter is nullable, so a JSON null or an absent key leaves adNetworkName null and no
   * missing-property check is made for it.
   */
  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

  private val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subNetwork")

  /**
   * The same Time adapter is reused for both requestResponseLatency and time.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "requestResponseLatency")

  private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
      moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

  private val completionStateAdapter: JsonAdapter<AdShowCompletionState> =
      moshi.adapter(AdShowCompletionState::class.java, emptySet(), "completionState")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  /**
   * Holds the reflective constructor after the first lookup. It is volatile so that a reference
   * stored by one thread is seen by others, although two threads that start together may each
   * perform the lookup once.
   */
  @Volatile
  private var constructorRef: Constructor<Report.Impression.Closed>? = null

  override fun fromJson(reader: JsonReader): Report.Impression.Closed {
    var requestId: String? = null
    var waterfallId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: ConnectionType? = null
    var adNetwork: AdNetwork.Name? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var deviceTimeInfo: DeviceTimeInfo? = null
    var completionState: AdShowCompletionState? = null
    var privacySettings: PrivacySettings? = null
    var time: Time? = null
    var id: String? = null
    // Bit cleared for each parameter with a default value that was read
    var mask0 = -1
    // mask0 starts with every bit set. Bits 10, 11 and 12 match the positions of privacySettings,
    // time and id in the constructor's parameter list, and a bit still set tells the synthetic
    // constructor to use that parameter's default.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null fails here with unexpectedNull. An absent key is
        // reported only after the loop, through missingProperty.
        0 -> requestId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("requestId", "requestId", reader)

        1 -> waterfallId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("waterfallId", "waterfallId", reader)

        2 -> zoneId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("zoneId", "zoneId", reader)

        3 -> configId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("configId", "configId", reader)

        // The first name passed to unexpectedNull is the Kotlin property and the second is the
        // JSON key, and they differ for this field.
        4 -> connectionType = connectionTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("connectionType", "connection", reader)

        5 -> adNetwork = adNetworkAdapter.fromJson(reader)
        6 -> subNetwork = subNetworkAdapter.fromJson(reader)
        7 -> requestResponseLatency = timeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)

        8 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)

        9 -> completionState = completionStateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("completionState", "completionState", reader)

        10 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
          // Clears bit 10 (0x400), for example turning -1 into 0xfffffbff. If the key appears
          // twice, the later value wins and the bit simply stays cleared.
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
          // Clears bit 12 (0x1000) for id.
          mask0 = mask0 and 0xffffefff.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value are consumed so that the reader stays positioned on the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe3ff is -1 with 0x400, 0x800 and 0x1000 cleared, so it matches only when all three
    // defaulted keys were read. In that case the as-casts below cannot fail, because each value
    // was read non-null. If privacySettings and time were read but id was not, the mask is
    // 0xfffff3ff and the reflective branch runs instead.
    if (mask0 == 0xffffe3ff.toInt()) {
      // All parameters with default values were read, so the constructor is called directly
      return Report.Impression.Closed(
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
          completionState = completionState ?: throw Util.missingProperty("completionState",
              "completionState", reader),
          privacySettings = privacySettings as PrivacySettings,
          time = time as Time,
          id = id as String
      )
    } else {
      // Some defaults are missing, so the synthetic defaults constructor is invoked reflectively
      val localConstructor: Constructor<Report.Impression.Closed> = this.constructorRef
          ?: Report.Impression.Closed::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java,
              ConnectionType::class.java, AdNetwork.Name::class.java, String::class.java,
              Time::class.java, DeviceTimeInfo::class.java, AdShowCompletionState::class.java,
              PrivacySettings::class.java, Time::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Defaulted parameters that were not read are passed as null, and their still-set bits in
      // mask0 make the constructor substitute defaults. The final null fills the marker slot.
      // Required fields are checked in argument order, so the first absent one is the one
      // reported.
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
          completionState ?: throw Util.missingProperty("completionState", "completionState",
              reader),
          privacySettings,
          time,
          id,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Report.Impression.Closed?) {
    // A null value is rejected rather than written. Callers that need null output wrap this
    // adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The keys are written in the same order as these calls. The nullable fields adNetworkName and
    // networkInstanceId are passed to their adapters as they are.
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
    writer.name("completionState")
    completionStateAdapter.toJson(writer, value.completionState)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value.privacySettings)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  /**
   * The capacity of 46 equals the length of the returned text.
   */
  override fun toString(): String =
      buildString(46) { append("GeneratedJsonAdapter(Report.Impression.Closed)") }
}

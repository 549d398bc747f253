/*
 * Converts Report.Revenue to and from a JSON object with thirteen keys, using one delegate adapter
 * per field type. Reading matches each key against options by position, requires the non-null
 * fields, and records in mask0 which of the last three constructor parameters arrived. That mask
 * decides between calling the constructor directly and calling the Kotlin default-argument
 * constructor, which is found by reflection and cached in constructorRef. Writing emits every key
 * in a fixed order. Four JSON keys differ from their property names: connection, adNetwork,
 * subNetwork and revenue map to connectionType, adNetworkName, networkInstanceId and adRevenue.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.adnetwork.AdNetwork.Name
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.internal.ConnectionType
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo

import java.lang.reflect.Constructor

internal class Report_RevenueJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Revenue>() {
  /**
   * A key's position in this list is the index selectName returns, so the when branches in
   * fromJson must follow the same order; adding or moving a key means renumbering them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId", "configId",
      "connection", "adNetwork", "subNetwork", "requestResponseLatency", "deviceTimeInfo",
      "waterfallId", "revenue", "privacySettings", "time", "id")

  /**
   * Shared by requestId, zoneId, configId, waterfallId and id, in both reading and writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  private val connectionTypeAdapter: JsonAdapter<ConnectionType> =
      moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")

  private val adNetworkAdapter: JsonAdapter<Name> = moshi.adapter(Name::class.java, emptySet(),
      "adNetwork")

  private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "subNetwork")

  /**
   * Also used for the time field, since both fields hold Time values.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "requestResponseLatency")

  private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
      moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

  private val revenueAdapter: JsonAdapter<AdRevenue> = moshi.adapter(AdRevenue::class.java,
      emptySet(), "revenue")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  /**
   * Holds the reflective constructor after its first lookup, and the volatile write makes it
   * visible to other threads. If two threads look it up at once, both get an equivalent
   * constructor and the last write stays.
   */
  @Volatile
  private var constructorRef: Constructor<Report.Revenue>? = null

  public override fun toString(): String =
      buildString(36) { append("GeneratedJsonAdapter(Report.Revenue)") }

  public override fun fromJson(reader: JsonReader): Report.Revenue {
    var requestId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connection: ConnectionType? = null
    var adNetwork: Name? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var deviceTimeInfo: DeviceTimeInfo? = null
    var waterfallId: String? = null
    var revenue: AdRevenue? = null
    var privacySettings: PrivacySettings? = null
    var time: Time? = null
    var id: String? = null
    // All bits start set; bits 10, 11 and 12 are cleared when privacySettings, time and id are
    // read, and any bit still set tells the default-argument constructor to use that parameter's
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Explicit nulls throw for every field except adNetwork and subNetwork, which may be null or
      // missing; a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
              "requestId", reader)
        }
        1 -> {
          zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
              reader)
        }
        2 -> {
          configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
              "configId", reader)
        }
        3 -> {
          connection = connectionTypeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("connectionType", "connection", reader)
        }
        4 -> {
          adNetwork = adNetworkAdapter.fromJson(reader)
        }
        5 -> {
          subNetwork = subNetworkAdapter.fromJson(reader)
        }
        6 -> {
          requestResponseLatency = timeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency",
                  reader)
        }
        7 -> {
          deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
        }
        8 -> {
          waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
              "waterfallId", reader)
        }
        9 -> {
          revenue = revenueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("revenue",
              "revenue", reader)
        }
        10 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
          // 0xfffffbff clears bit 10 (0x400), marking privacySettings as supplied.
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffe3ff is -1 with bits 10 to 12 (0x1c00) cleared, so this branch is taken only when
    // privacySettings, time and id were all read.
    if (mask0 == 0xffffe3ff.toInt()) {
      // Every defaulted property was present, so the constructor is called directly
      requestId ?: throw Util.missingProperty("requestId", "requestId", reader)
      zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader)
      configId ?: throw Util.missingProperty("configId", "configId", reader)
      connection ?: throw Util.missingProperty("connectionType", "connection", reader)
      requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
          "requestResponseLatency", reader)
      deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader)
      waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader)
      revenue ?: throw Util.missingProperty("revenue", "revenue", reader)

      // These casts hold because the mask shows the three fields were assigned, and their branches
      // reject null.
      return Report.Revenue(
        requestId,
        zoneId,
        configId,
        connection,
        adNetwork,
        subNetwork,
        requestResponseLatency,
        deviceTimeInfo,
        waterfallId,
        revenue,
        privacySettings as PrivacySettings,
        time as Time,
        id as String
      )
    } else {
      // Reached when any of the three defaulted keys was absent. For example, with only time
      // missing, bits 10 and 12 are cleared and mask0 is 0xffffebff, leaving bit 11 set. The
      // trailing Int and marker parameters are the ones Kotlin adds for default arguments.
      val localConstructor = this.constructorRef ?:
          Report.Revenue::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, ConnectionType::class.java, Name::class.java,
          String::class.java, Time::class.java, DeviceTimeInfo::class.java, String::class.java,
          AdRevenue::class.java, PrivacySettings::class.java, Time::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // mask0 is passed as the bit flags and null as the marker, while the required fields are
      // checked for presence inside the argument list, in parameter order.
      return localConstructor.newInstance(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connection ?: throw Util.missingProperty("connectionType", "connection", reader),
          adNetwork,
          subNetwork,
          requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
              "requestResponseLatency", reader),
          deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo",
              reader),
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          revenue ?: throw Util.missingProperty("revenue", "revenue", reader),
          privacySettings,
          time,
          id,
          mask0,
          null
      )
    }
  }

  /**
   * Always names all thirteen keys, using the JSON names rather than the property names, so output
   * read back by fromJson maps to the same fields.
   */
  public override fun toJson(writer: JsonWriter, value_: Report.Revenue?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value_.requestId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("configId")
    stringAdapter.toJson(writer, value_.configId)
    writer.name("connection")
    // The connection key is filled from connectionType, the same property that fromJson fills from
    // this key.
    connectionTypeAdapter.toJson(writer, value_.connectionType)
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value_.adNetworkName)
    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, value_.networkInstanceId)
    writer.name("requestResponseLatency")
    timeAdapter.toJson(writer, value_.requestResponseLatency)
    writer.name("deviceTimeInfo")
    deviceTimeInfoAdapter.toJson(writer, value_.deviceTimeInfo)
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value_.waterfallId)
    writer.name("revenue")
    revenueAdapter.toJson(writer, value_.adRevenue)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value_.privacySettings)
    writer.name("time")
    timeAdapter.toJson(writer, value_.time)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}

/*
 * Converts UserIdRequest to and from a JSON object with a single deviceInfo key. It delegates the
 * nested object to whatever DeviceInfoModel adapter Moshi supplies. Unknown keys are skipped. A
 * missing or null deviceInfo fails only after the whole object has been consumed.
 */
package ir.tapsell.mediation.core.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserIdRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UserIdRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deviceInfo")

  /**
   * Resolved once from Moshi, so nested parsing follows that adapter's required-field rules.
   */
  private val deviceInfoModelAdapter: JsonAdapter<DeviceInfoModel> =
      moshi.adapter(DeviceInfoModel::class.java, emptySet(), "deviceInfo")

  override fun fromJson(reader: JsonReader): UserIdRequest {
    var deviceInfo: DeviceInfoModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          deviceInfo = deviceInfoModelAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("deviceInfo", "deviceInfo", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object is closed before validation, so a missing deviceInfo is reported only after every
    // key has been read.
    reader.endObject()
    return UserIdRequest(
        deviceInfo = deviceInfo ?: throw Util.missingProperty("deviceInfo", "deviceInfo", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UserIdRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceInfo")
    deviceInfoModelAdapter.toJson(writer, value.deviceInfo)
    writer.endObject()
  }

  /**
   * Capacity 35 matches the label length exactly.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("UserIdRequest").append(')') }
}

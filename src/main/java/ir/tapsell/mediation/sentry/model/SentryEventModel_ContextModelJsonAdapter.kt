/*
 * Converts SentryEventModel.ContextModel to and from a JSON object with keys app, os, device and
 * user, each handled by a nested adapter obtained from the Moshi instance in the constructor. All
 * four values are optional. fromJson leaves an absent or null key as null and never throws for a
 * missing key. toJson writes all four keys in a fixed order and hands any null value to the nested
 * adapter.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SentryEventModel_ContextModelJsonAdapter : JsonAdapter<SentryEventModel.ContextModel> {
  private val options: JsonReader.Options

  private val nullableAppModelAdapter: JsonAdapter<SentryEventModel.ContextModel.AppModel?>

  private val nullableOsModelAdapter: JsonAdapter<SentryEventModel.ContextModel.OsModel?>

  private val nullableDeviceModelAdapter: JsonAdapter<SentryEventModel.ContextModel.DeviceModel?>

  private val nullableUserModelAdapter: JsonAdapter<SentryEventModel.UserModel?>

  constructor(moshi: Moshi) {
    // The position of each name in this list is the selectName result, 0 to 3, used in fromJson.
    options = JsonReader.Options.of("app", "os", "device", "user")

    nullableAppModelAdapter =
        moshi.adapter<SentryEventModel.ContextModel.AppModel?>(SentryEventModel.ContextModel.AppModel::class.java, emptySet(), "app")

    nullableOsModelAdapter =
        moshi.adapter<SentryEventModel.ContextModel.OsModel?>(SentryEventModel.ContextModel.OsModel::class.java, emptySet(), "os")

    nullableDeviceModelAdapter =
        moshi.adapter<SentryEventModel.ContextModel.DeviceModel?>(SentryEventModel.ContextModel.DeviceModel::class.java, emptySet(), "device")

    // user uses the UserModel type nested directly in SentryEventModel, not the one nested in
    // ContextModel.
    nullableUserModelAdapter =
        moshi.adapter<SentryEventModel.UserModel?>(SentryEventModel.UserModel::class.java, emptySet(), "user")
  }

  override fun fromJson(reader: JsonReader): SentryEventModel.ContextModel {
    var app: SentryEventModel.ContextModel.AppModel? = null
    var os: SentryEventModel.ContextModel.OsModel? = null
    var device: SentryEventModel.ContextModel.DeviceModel? = null
    var user: SentryEventModel.UserModel? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so {"os":{...},"os":null} ends with os as
      // null.
      when (reader.selectName(options)) {
        0 -> app = nullableAppModelAdapter.fromJson(reader)
        1 -> os = nullableOsModelAdapter.fromJson(reader)
        2 -> device = nullableDeviceModelAdapter.fromJson(reader)
        3 -> user = nullableUserModelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Unlike the event adapter, this one makes no missing-property check, so an empty object {}
    // yields a ContextModel with all four fields null.
    return SentryEventModel.ContextModel(
        app = app,
        os = os,
        device = device,
        user = user)
  }

  override fun toJson(writer: JsonWriter, value_: SentryEventModel.ContextModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("app")
    nullableAppModelAdapter.toJson(writer, value_.app)

    writer.name("os")
    nullableOsModelAdapter.toJson(writer, value_.os)

    writer.name("device")
    nullableDeviceModelAdapter.toJson(writer, value_.device)

    writer.name("user")
    nullableUserModelAdapter.toJson(writer, value_.user)

    writer.endObject()
  }

  override fun toString(): String {
    // The capacity of 51 matches the length of the text that is built: 21 characters for the
    // prefix, 29 for the name and 1 for the closing parenthesis.
    return buildString(capacity = 51) {
          append("GeneratedJsonAdapter(").append("SentryEventModel.ContextModel").append(')') }
        .toString()
  }
}

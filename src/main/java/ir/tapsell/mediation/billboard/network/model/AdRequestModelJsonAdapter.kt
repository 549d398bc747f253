/*
 * Moshi adapter that converts AdRequestModel to and from a JSON object with the keys request,
 * appId and deviceInfo, passing each field to an adapter taken from the Moshi instance at
 * construction. fromJson reads keys in any order, skips unknown ones and builds the model only
 * after the closing brace, so all three keys must appear with non-null values.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import ir.tapsell.mediation.core.network.model.DeviceInfoModel

internal class AdRequestModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdRequestModel>() {
  /**
   * The order of these names fixes the indices returned by selectName: 0 request, 1 appId, 2
   * deviceInfo.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("request", "appId", "deviceInfo")

  private val requestAdapter: JsonAdapter<AdRequest> = moshi.adapter<AdRequest>(AdRequest::class.java,
      emptySet(), "request")

  private val appIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "appId")

  private val deviceInfoAdapter: JsonAdapter<DeviceInfoModel> =
      moshi.adapter<DeviceInfoModel>(DeviceInfoModel::class.java, emptySet(), "deviceInfo")

  override fun fromJson(reader: JsonReader): AdRequestModel {
    reader.beginObject()
    var request: AdRequest? = null
    var appId: String? = null
    var deviceInfo: DeviceInfoModel? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any field throws at once, before the remaining keys are read.
        0 -> request = requestAdapter.fromJson(reader) ?: throw Util.unexpectedNull("request",
            "request", reader)
        1 -> appId = appIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appId",
            reader)
        2 -> deviceInfo = deviceInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceInfo",
            "deviceInfo", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key never seen leaves its local null, which throws missingProperty; a duplicate key simply
    // overwrites the earlier value.
    return AdRequestModel(
        request = request ?: throw Util.missingProperty("request", "request", reader),
        appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
        deviceInfo = deviceInfo ?: throw Util.missingProperty("deviceInfo", "deviceInfo", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AdRequestModel?) {
    // Only non-null models can be written; callers needing null must wrap the adapter with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("request")
    requestAdapter.toJson(writer, value.request)
    writer.name("appId")
    appIdAdapter.toJson(writer, value.appId)
    writer.name("deviceInfo")
    deviceInfoAdapter.toJson(writer, value.deviceInfo)
    writer.endObject()
  }

  override fun toString(): String = BillboardUtils.buildString(36, "GeneratedJsonAdapter(AdRequestModel)")
}

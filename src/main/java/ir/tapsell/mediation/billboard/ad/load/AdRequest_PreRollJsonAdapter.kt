/*
 * Converts AdRequest.PreRoll to and from a JSON object with the single key zoneId; reading accepts
 * unknown keys and any key order, and writing emits exactly one key.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AdRequest_PreRollJsonAdapter(moshi: Moshi) : JsonAdapter<AdRequest.PreRoll>() {
  private val options: JsonReader.Options = JsonReader.Options.of("zoneId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  override fun fromJson(reader: JsonReader): AdRequest.PreRoll {
    var zoneId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For input {"extra":1,"zoneId":"z"} the first key gives -1 and is skipped, the second gives
      // 0 and sets zoneId to z.
      when (reader.selectName(options)) {
        0 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
            "zoneId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only reached after endObject, so an object with no zoneId key throws a missing-property
    // error here.
    return AdRequest.PreRoll(
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdRequest.PreRoll?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(AdRequest.PreRoll)") }
}

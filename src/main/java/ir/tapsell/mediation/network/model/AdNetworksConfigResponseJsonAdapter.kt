/*
 * Reads and writes AdNetworksConfigResponse as a JSON object with a single "adNets" array, handing
 * the list itself to a Moshi list adapter of RawAdNetworkConfig. fromJson matches each name in the
 * object against the options table, keeps the last value seen for "adNets" and skips any other
 * key, then builds the response. toJson writes the same single key back.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class AdNetworksConfigResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdNetworksConfigResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("adNets")

  private val adNetworksAdapter: JsonAdapter<List<RawAdNetworkConfig>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RawAdNetworkConfig::class.java),
      emptySet(), "adNetworks")

  public override fun fromJson(reader: JsonReader): AdNetworksConfigResponse {
    var adNetworks: List<RawAdNetworkConfig>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for "adNets" throws at once, so the local is never null once it has been
        // assigned.
        0 -> adNetworks = adNetworksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetworks", "adNets", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without "adNets", such as {}, throws here rather than yielding an empty list.
    return AdNetworksConfigResponse(
        adNetworks = adNetworks ?: throw Util.missingProperty("adNetworks", "adNets", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AdNetworksConfigResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNets")
    adNetworksAdapter.toJson(writer, value_.adNetworks)
    writer.endObject()
  }

  public override fun toString(): String = buildString(46) { append("GeneratedJsonAdapter(AdNetworksConfigResponse)") }
}

/*
 * Reads and writes AdNetworkAdConfig.Banner as a JSON object through Moshi, using the same five
 * keys as the AppOpen adapter. Values are collected in nullable locals while the object is
 * scanned. Each is parsed by an adapter fetched from Moshi once, when this class is built. The
 * Banner is constructed only after the whole object has been consumed.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.core.utils.common.Time

public class AdNetworkAdConfig_BannerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdNetworkAdConfig.Banner>() {
  /**
   * selectName maps a name to its position in this list, e.g. "timeout" to 3. Names outside the
   * list map to -1.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options")

  private val nameAdapter: JsonAdapter<AdNetwork.Name> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "zoneId")

  private val timeAdapter: JsonAdapter<Time> =
      moshi.adapter(Time::class.java, emptySet(), "gapTime")

  private val adOptionsAdapter: JsonAdapter<AdOptions> =
      moshi.adapter(AdOptions::class.java, emptySet(), "options")

  /**
   * 46 is the label's exact length, one less than for AppOpen because "Banner" is one letter
   * shorter.
   */
  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(AdNetworkAdConfig.Banner)")
  }

  override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Banner {
    reader.beginObject()
    var adNetwork: AdNetwork.Name? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options_: AdOptions? = null
    // The loop ends when the object has no more names, so the key order in the JSON does not
    // matter.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> adNetwork = nameAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("adNetwork", "adNetwork", reader)
        1 -> zoneId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
        2 -> gapTime = timeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("gapTime", "gapTime", reader)
        3 -> timeout = timeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("timeout", "timeout", reader)
        4 -> options_ = adOptionsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("options_", "options", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped: the name and its full value are consumed and nothing is
          // stored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each absent field throws a missing-property error carrying two names. For options, the names
    // passed are options_ and options.
    return AdNetworkAdConfig.Banner(
      adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
      zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
      gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
      timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
      options_ ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.Banner?) {
    // A null value is rejected, so callers that write nullable configs must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in declaration order, so the output always starts with adNetwork and ends
    // with options.
    writer.beginObject()
    writer.name("adNetwork")
    nameAdapter.toJson(writer, value_.adNetwork)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("gapTime")
    timeAdapter.toJson(writer, value_.gapTime)
    writer.name("timeout")
    timeAdapter.toJson(writer, value_.timeout)
    writer.name("options")
    adOptionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}

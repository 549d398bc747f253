/*
 * Converts AdNetworkAdConfig.AppOpen to and from a JSON object with Moshi. fromJson reads keys in
 * any order into nullable locals, and each value is parsed by an adapter fetched from Moshi at
 * construction. The config is built only after the object ends. toJson writes the five keys in a
 * fixed order, and all five fields must be present and non-null.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.core.utils.common.Time

public class AdNetworkAdConfig_AppOpenJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdNetworkAdConfig.AppOpen>() {
  /**
   * The key order here fixes the indexes selectName returns. For example, adNetwork is 0 and
   * options is 4, while any other key gives -1.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options")

  private val nameAdapter: JsonAdapter<AdNetwork.Name> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "zoneId")

  /**
   * One Time adapter serves both gapTime and timeout.
   */
  private val timeAdapter: JsonAdapter<Time> =
      moshi.adapter(Time::class.java, emptySet(), "gapTime")

  private val adOptionsAdapter: JsonAdapter<AdOptions> =
      moshi.adapter(AdOptions::class.java, emptySet(), "options")

  /**
   * The capacity of 47 equals the label's length (21 + 18 + 8 characters), so the builder never
   * has to grow.
   */
  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(AdNetworkAdConfig.AppOpen)")
  }

  override fun fromJson(reader: JsonReader): AdNetworkAdConfig.AppOpen {
    reader.beginObject()
    var adNetwork: AdNetwork.Name? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options_: AdOptions? = null
    // A repeated key overwrites the earlier value. A key present with a JSON null throws at once,
    // before any missing-key check.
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
          // Skipping both the name and the value moves past the whole pair, nested objects
          // included, so unknown keys are tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked only after endObject, in declaration order. The error therefore
    // names the first absent field, e.g. zoneId when both zoneId and timeout are absent.
    return AdNetworkAdConfig.AppOpen(
      adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
      zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
      gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
      timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
      options_ ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.AppOpen?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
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

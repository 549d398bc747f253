/*
 * Converts AdNetworkAdConfig.PreRoll to and from a JSON object with the keys adNetwork, zoneId,
 * gapTime, timeout and options. Each value uses a Moshi adapter resolved once when this adapter is
 * constructed. fromJson finds each key's slot by its index in the options table and collects the
 * values in nullable locals. It builds the object only after the whole object is consumed, so key
 * order in the input is free. toJson emits the same five keys, always in the same order.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.core.utils.common.Time

public class AdNetworkAdConfig_PreRollJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdNetworkAdConfig.PreRoll>() {
  @JvmField
  public val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "options")

  @JvmField
  public val nameAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter(AdNetwork.Name::class.java,
      emptySet(), "adNetwork")

  @JvmField
  public val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  /**
   * The same adapter reads and writes both gapTime and timeout.
   */
  @JvmField
  public val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")

  @JvmField
  public val adOptionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  override fun toString(): String = "GeneratedJsonAdapter(${"AdNetworkAdConfig.PreRoll"})"

  public override fun fromJson(reader: JsonReader): AdNetworkAdConfig.PreRoll {
    var adNetwork: AdNetwork.Name? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options: AdOptions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The local options hides this field, hence this.options. If a key repeats, the last value
      // is kept.
      when (reader.selectName(this.options)) {
        // A present key whose value is JSON null throws unexpectedNull here. An absent key is
        // reported after the loop by missingProperty.
        0 -> adNetwork = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork",
            "adNetwork", reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
            reader)
        2 -> gapTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime",
            "gapTime", reader)
        3 -> timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
            "timeout", reader)
        4 -> options = adOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
            "options", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every property is required, so any key missing from the input throws missingProperty.
    return AdNetworkAdConfig.PreRoll(
        adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
        options = options ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.PreRoll?) {
    // A null value is rejected rather than written as JSON null.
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

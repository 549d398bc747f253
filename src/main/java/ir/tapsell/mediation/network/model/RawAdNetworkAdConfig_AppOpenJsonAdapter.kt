/*
 * Reads and writes RawAdNetworkAdConfig.AppOpen as a JSON object through Moshi. fromJson matches
 * each key against a fixed name list and passes its value to the String, Time or AdOptions
 * adapter. An int mask records whether options was seen, which decides between the plain
 * constructor and a reflected one that applies the options default. toJson writes all five keys
 * back in list order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class RawAdNetworkAdConfig_AppOpenJsonAdapter(moshi: Moshi) : JsonAdapter<RawAdNetworkAdConfig.AppOpen>() {

  /**
   * selectName returns an index into this list, so its order must match branches 0 to 4 in
   * fromJson; an unlisted name gives -1.
   */
  private val pm: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options")

  /**
   * Also used for zoneId, since both values are strings.
   */
  private val adNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "adNetwork")
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")
  private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java, emptySet(), "options")

  /**
   * Looked up on the first call that lacks options and reused afterwards; concurrent first calls
   * only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RawAdNetworkAdConfig.AppOpen>? = null

  override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.AppOpen {
    reader.beginObject()
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options: AdOptions? = null
    // Bit 4 is cleared once "options" has been read
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(pm)) {
        // A JSON null under any known key throws here, while a repeated key just overwrites the
        // earlier value.
        0 -> adNetwork = (adNetworkAdapter.fromJson(reader))
            ?: throw Util.unexpectedNull("adNetwork", "adNetwork", reader)
        1 -> zoneId = adNetworkAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
        2 -> gapTime = timeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("gapTime", "gapTime", reader)
        3 -> timeout = timeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("timeout", "timeout", reader)
        4 -> {
          options = optionsAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("options_", "options", reader)
          // Example: -1 and 0xffffffef gives -17, so every bit stays set except bit 4 (value 16).
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Required keys are checked only after the object is consumed, so an absent key throws
    // missingProperty, not unexpectedNull.
    reader.endObject()
    // -17 means options was read, so it is non-null and the cast cannot fail.
    if (mask0 == 0xffffffef.toInt()) {
      return RawAdNetworkAdConfig.AppOpen(
          adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
          timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
          options = options as AdOptions
      )
    }
    // Missing "options": use the synthetic constructor so the declared default applies
    val localConstructor: Constructor<RawAdNetworkAdConfig.AppOpen> = this.constructorRef
        ?: RawAdNetworkAdConfig.AppOpen::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, Time::class.java, Time::class.java,
            AdOptions::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    // The mask still equals -1 here, so bit 4 tells the constructor to use the declared default
    // instead of the null options argument.
    return localConstructor.newInstance(
        adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
        zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
        timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
        options,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.AppOpen?) {
    // Null is rejected rather than written as a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("zoneId")
    adNetworkAdapter.toJson(writer, value_.zoneId)
    writer.name("gapTime")
    timeAdapter.toJson(writer, value_.gapTime)
    writer.name("timeout")
    timeAdapter.toJson(writer, value_.timeout)
    writer.name("options")
    optionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }

  /**
   * The capacity of 50 equals the length of the text appended.
   */
  override fun toString(): String = buildString(50) { append("GeneratedJsonAdapter(RawAdNetworkAdConfig.AppOpen)") }
}

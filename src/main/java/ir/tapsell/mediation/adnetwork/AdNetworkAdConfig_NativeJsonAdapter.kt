/*
 * Reads and writes AdNetworkAdConfig.Native as a JSON object. It handles an extra nativeVideoOnly
 * key that the constructor can default, and an options value typed as AdOptions.Native. fromJson
 * records in a bitmask whether nativeVideoOnly appeared. If it did, the constructor is called
 * directly. Otherwise the Kotlin synthetic defaults constructor is looked up by reflection, cached
 * in constructorRef and invoked with the mask, so the declared default applies. toJson writes all
 * six keys, nativeVideoOnly included.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.core.utils.common.Time

import java.lang.reflect.Constructor

public class AdNetworkAdConfig_NativeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdNetworkAdConfig.Native>() {
  @JvmField
  public val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "nativeVideoOnly", "options")

  @JvmField
  public val nameAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter(AdNetwork.Name::class.java,
      emptySet(), "adNetwork")

  @JvmField
  public val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  @JvmField
  public val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")

  @JvmField
  public val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "nativeVideoOnly")

  @JvmField
  public val native_Adapter: JsonAdapter<AdOptions.Native> =
      moshi.adapter(AdOptions.Native::class.java, emptySet(), "options")

  @Volatile
  @JvmField
  public var constructorRef: Constructor<AdNetworkAdConfig.Native>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"AdNetworkAdConfig.Native"})"

  public override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Native {
    var adNetwork: AdNetwork.Name? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    // Starts as false so the value is never null. If the key is absent, the set mask bit makes the
    // defaults constructor ignore this value.
    var nativeVideoOnly: Boolean? = false
    var options: AdOptions.Native? = null
    // Each set bit marks a parameter whose Kotlin default should be used, and -1 sets every bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the last value wins. A JSON null for any known key throws
      // unexpectedNull.
      when (reader.selectName(this.options)) {
        0 -> adNetwork = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork",
            "adNetwork", reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
            reader)
        2 -> gapTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime",
            "gapTime", reader)
        3 -> timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
            "timeout", reader)
        4 -> {
          // Bit 4 (0x10) stands for nativeVideoOnly, the fifth constructor parameter. Clearing it
          // turns mask0 from -1 (0xffffffff) into 0xffffffef, which is -17.
          nativeVideoOnly = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "nativeVideoOnly", "nativeVideoOnly", reader)
          // Mark the defaulted nativeVideoOnly parameter as present
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> options = native_Adapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
            "options", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bit 4 is the only bit the code ever clears, so equality means nativeVideoOnly was read and
    // the plain constructor can take it as given.
    if (mask0 == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AdNetworkAdConfig.Native(
          adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
          timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
          nativeVideoOnly = nativeVideoOnly!!,
          options = options ?: throw Util.missingProperty("options_", "options", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?:
          AdNetworkAdConfig.Native::class.java.getDeclaredConstructor(
          AdNetwork.Name::class.java, String::class.java, Time::class.java, Time::class.java,
          Boolean::class.javaPrimitiveType, AdOptions.Native::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the synthetic signature: the six properties, then the mask, then null for
      // the DefaultConstructorMarker. For example, a mask of -1 makes the default replace the
      // passed false. A missing required key still throws while the arguments are evaluated.
      return localConstructor.newInstance(
          adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
          timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
          nativeVideoOnly,
          options ?: throw Util.missingProperty("options_", "options", reader),
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.Native?) {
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
    // nativeVideoOnly is written even when it holds the default, so the output always has all six
    // keys.
    writer.name("nativeVideoOnly")
    booleanAdapter.toJson(writer, value_.nativeVideoOnly)
    writer.name("options")
    native_Adapter.toJson(writer, value_.options)
    writer.endObject()
  }
}

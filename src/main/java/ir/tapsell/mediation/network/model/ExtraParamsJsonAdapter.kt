/*
 * Converts ExtraParams to and from a JSON object with two optional map fields. fromJson records in
 * a bitmask which of the two keys appeared. If both appeared it calls the public constructor
 * directly. Otherwise it looks up, by reflection, the constructor that takes the mask and lets
 * Kotlin apply defaults for the absent fields, and it caches that constructor across calls. toJson
 * writes both keys in a fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ExtraParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExtraParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("packageParams",
      "developerParams")

  private val packageParamsAdapter: JsonAdapter<Map<String, Boolean>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Boolean::class.javaObjectType),
      emptySet(), "packageParams")

  private val developerParamsAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
      emptySet(), "developerParams")

  /**
   * Filled lazily on the first object that lacks a key; concurrent first calls may each do the
   * lookup before one of them stores the result.
   */
  @Volatile
  private var constructorRef: Constructor<ExtraParams>? = null

  public override fun fromJson(reader: JsonReader): ExtraParams {
    var packageParams: Map<String, Boolean>? = null
    var developerParams: Map<String, String>? = null
    // Starts with all bits set. Each recognised key clears its own bit (bit 0 for packageParams,
    // bit 1 for developerParams), even when its value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          packageParams = packageParamsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          developerParams = developerParamsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"packageParams":{}} clears only bit 0, giving 0xfffffffe, so the reflective branch
    // runs and developerParams takes its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ExtraParams(
          packageParams = packageParams,
          developerParams = developerParams
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") val localConstructor = this.constructorRef ?:
          ExtraParams::class.java.getDeclaredConstructor(Map::class.java, Map::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          packageParams,
          developerParams,
              mask0,
              null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ExtraParams?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("packageParams")
    packageParamsAdapter.toJson(writer, value_.packageParams)
    writer.name("developerParams")
    developerParamsAdapter.toJson(writer, value_.developerParams)
    writer.endObject()
  }

  public override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(ExtraParams)") }
}

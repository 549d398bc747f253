/*
 * Converts SentryEventModel.ContextModel.DeviceModel to and from a JSON object through Moshi,
 * using snake_case keys for the memory, low-memory, simulator and screen fields. fromJson reads
 * keys in any order into locals, skips unknown ones and constructs the model after endObject.
 * toJson writes all thirteen keys in a fixed order. simulator is the one required property: it
 * must be present and non-null, while every other field may be absent and then stays null.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SentryEventModel_ContextModel_DeviceModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel.ContextModel.DeviceModel>() {
  /**
   * selectName returns the position of a key in this list, which matches branches 0 to 12 below.
   * Keys must match exactly, so a "memorySize" key in the input counts as unknown and is skipped
   * instead of filling memorySize.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("brand", "model", "family",
      "architecture", "manufacturer", "orientation", "memory_size", "free_memory",
      "low_memory", "simulator", "screen_density", "screen_dpi", "screen_resolution")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "brand")

  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "memorySize")

  /**
   * This nullable Boolean adapter serves low_memory. It is kept apart from simulatorAdapter, which
   * is built for the primitive boolean because simulator may not be null.
   */
  private val lowMemoryAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "lowMemory")

  private val simulatorAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "simulator")

  private val screenDensityAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "screenDensity")

  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("SentryEventModel.ContextModel.DeviceModel").append(
      ')') }

  override fun fromJson(reader: JsonReader): SentryEventModel.ContextModel.DeviceModel {
    var brand: String? = null
    var model: String? = null
    var family: String? = null
    var architecture: String? = null
    var manufacturer: String? = null
    var orientation: String? = null
    var memorySize: Long? = null
    var freeMemory: Long? = null
    var lowMemory: Boolean? = null
    var simulator: Boolean? = null
    var screenDensity: Int? = null
    var screenDpi: String? = null
    var screenResolution: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> brand = stringAdapter.fromJson(reader)
        1 -> model = stringAdapter.fromJson(reader)
        2 -> family = stringAdapter.fromJson(reader)
        3 -> architecture = stringAdapter.fromJson(reader)
        4 -> manufacturer = stringAdapter.fromJson(reader)
        5 -> orientation = stringAdapter.fromJson(reader)
        6 -> memorySize = longAdapter.fromJson(reader)
        7 -> freeMemory = longAdapter.fromJson(reader)
        8 -> lowMemory = lowMemoryAdapter.fromJson(reader)
        // A present simulator key whose value decodes to null fails here with Util.unexpectedNull,
        // which names the property.
        9 -> simulator = simulatorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("simulator",
            "simulator", reader)
        10 -> screenDensity = screenDensityAdapter.fromJson(reader)
        11 -> screenDpi = stringAdapter.fromJson(reader)
        12 -> screenResolution = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the unmatched key's whole value, including any nested object or
          // array, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the loop ends without a simulator key, as with the input {"brand":"x"}, the elvis in this
    // constructor call throws Util.missingProperty instead of building a model.
    return SentryEventModel.ContextModel.DeviceModel(
        brand = brand,
        model = model,
        family = family,
        architecture = architecture,
        manufacturer = manufacturer,
        orientation = orientation,
        memorySize = memorySize,
        freeMemory = freeMemory,
        lowMemory = lowMemory,
        simulator = simulator ?: throw Util.missingProperty("simulator", "simulator", reader),
        screenDensity = screenDensity,
        screenDpi = screenDpi,
        screenResolution = screenResolution
    )
  }

  override fun toJson(writer: JsonWriter, value_: SentryEventModel.ContextModel.DeviceModel?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written with the same names as in options, and each value goes to the delegate that
    // reads it, so output written here is accepted by fromJson under the same keys.
    writer.beginObject()
    writer.name("brand")
    stringAdapter.toJson(writer, value_.brand)
    writer.name("model")
    stringAdapter.toJson(writer, value_.model)
    writer.name("family")
    stringAdapter.toJson(writer, value_.family)
    writer.name("architecture")
    stringAdapter.toJson(writer, value_.architecture)
    writer.name("manufacturer")
    stringAdapter.toJson(writer, value_.manufacturer)
    writer.name("orientation")
    stringAdapter.toJson(writer, value_.orientation)
    writer.name("memory_size")
    longAdapter.toJson(writer, value_.memorySize)
    writer.name("free_memory")
    longAdapter.toJson(writer, value_.freeMemory)
    writer.name("low_memory")
    lowMemoryAdapter.toJson(writer, value_.lowMemory)
    writer.name("simulator")
    simulatorAdapter.toJson(writer, value_.simulator)
    writer.name("screen_density")
    screenDensityAdapter.toJson(writer, value_.screenDensity)
    writer.name("screen_dpi")
    stringAdapter.toJson(writer, value_.screenDpi)
    writer.name("screen_resolution")
    stringAdapter.toJson(writer, value_.screenResolution)
    writer.endObject()
  }
}

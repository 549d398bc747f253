/*
 * Converts TriggerTime.Exact to and from a JSON object with delay and id keys. fromJson records
 * whether delay was seen. If it was, the object is built through the primary constructor; if not,
 * through a reflectively found, cached Kotlin defaults constructor. Any id from the payload is
 * then applied over the generated one. toJson writes delay first, then id.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

internal class TriggerTime_ExactJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TriggerTime.Exact>() {
  private val options: JsonReader.Options = JsonReader.Options.of("delay","id")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "delay")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")


  @Volatile
  private var cachedConstructor: Constructor<TriggerTime.Exact>? = null

  override fun fromJson(reader: JsonReader): TriggerTime.Exact {
    var delay: Time? = null
    var id: String? = null
    // Bit 0 stands for delay; -1 means it must be defaulted, and reading it clears the bit, giving
    // -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          delay = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delay", "delay",
              reader)
          mask0 = -2
        }
       // A JSON null id throws rather than keeping the generated id.
       1 ->
          id = stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("id", "id",
              reader)

      }
    }
    reader.endObject()
    val result = if (mask0 == -2) {
        // Every defaulted parameter was read, so the primary constructor is used directly.
        TriggerTime.Exact(
            delay = delay!!
        )
    } else {
        // Reflectively invoke the synthetic defaults constructor.
        val localConstructor: Constructor<TriggerTime.Exact> = this.cachedConstructor
            ?: TriggerTime.Exact::class.java.getDeclaredConstructor(Time::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor =
            it }
        // Passing a null delay with bit 0 set makes the constructor use Time.millis(0), and the
        // final null fills the marker slot.
        localConstructor.newInstance(
            delay,
            mask0,
            null
        )
    }
      result.id = id ?: result.id
      return result
  }

  override fun toJson(writer: JsonWriter, value: TriggerTime.Exact?) {
    // Null values are rejected here, so callers that need them must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("delay")
    timeAdapter.toJson(writer, value.delay)
      writer.name("id")
      stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  /**
   * The capacity of 39 is the exact length of the resulting string.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TriggerTime.Exact").append(')')
  }
}

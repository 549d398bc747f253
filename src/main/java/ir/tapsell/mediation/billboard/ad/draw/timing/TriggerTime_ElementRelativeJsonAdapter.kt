/*
 * Reads and writes TriggerTime.ElementRelative as a JSON object with elementTag, state, delay and
 * id keys, and hands each value to an adapter obtained from the Moshi instance. fromJson collects
 * the fields and tracks in a bit mask which defaulted constructor parameters were seen. It then
 * builds the object either through the primary constructor or through a cached, reflectively found
 * Kotlin defaults constructor. Because the constructor does not take the id, fromJson assigns it
 * afterwards. toJson writes the same four keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

internal class TriggerTime_ElementRelativeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TriggerTime.ElementRelative>() {
  /**
   * The index order here matches the when branches in fromJson: 0 is elementTag, 1 is state, 2 is
   * delay and 3 is id.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("elementTag", "state",
      "delay", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "elementTag")

  private val stateAdapter: JsonAdapter<TriggerTime.ElementRelative.State> =
      moshi.adapter(TriggerTime.ElementRelative.State::class.java, emptySet(), "state")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "delay")


  @Volatile
  private var cachedConstructor: Constructor<TriggerTime.ElementRelative>? = null

  override fun fromJson(reader: JsonReader): TriggerTime.ElementRelative {
      var elementTag: String? = null
      var state: TriggerTime.ElementRelative.State? = null
      var delay: Time? = null
      var id: String? = null
      // Each set bit marks a constructor parameter that is still to be defaulted; reading delay
      // clears bit 2, which turns -1 into -5.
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
            elementTag = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("elementTag", "elementTag", reader)
          }
          1 -> {
            state = stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
                reader)
          }
          2 -> {
            delay = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delay",
                "delay", reader)
            mask0 = -5
          }
          // A JSON null id throws, while an absent id leaves the generated one in place.
          3 ->
           id = stringAdapter.fromJson(reader)?: throw  Util.unexpectedNull("id", "id", reader)


        }
      }
      reader.endObject()
      val result = if (mask0 == -5) {
        // Every defaulted parameter was read, so the primary constructor is used directly.
        TriggerTime.ElementRelative(
            elementTag = elementTag ?: throw Util.missingProperty("elementTag", "elementTag",
                reader),
            state = state ?: throw Util.missingProperty("state", "state", reader),
            delay = delay!!
        )
      } else {
        // Reflectively invoke the synthetic defaults constructor.
        val localConstructor: Constructor<TriggerTime.ElementRelative> = this.cachedConstructor
            ?: TriggerTime.ElementRelative::class.java.getDeclaredConstructor(String::class.java,
                TriggerTime.ElementRelative.State::class.java, Time::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
        // The trailing null fills the marker parameter; with bit 2 still set, the null delay is
        // replaced by the zero-millisecond default.
        localConstructor.newInstance(
            elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
            state ?: throw Util.missingProperty("state", "state", reader),
           delay,
            mask0,
            null
        )
      }
      // Assigning after construction overrides the id generated by the base class initializer, but
      // only when the payload contained one.
      result.id = id?: result.id
      return result
  }

  override fun toJson(writer: JsonWriter, value: TriggerTime.ElementRelative?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("elementTag")
    stringAdapter.toJson(writer, value.elementTag)
    writer.name("state")
    stateAdapter.toJson(writer, value.state)
    writer.name("delay")
    timeAdapter.toJson(writer, value.delay)

    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  /**
   * The capacity of 49 is the exact length of the built string.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("TriggerTime.ElementRelative").append(')')
  }
}

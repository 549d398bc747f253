/*
 * Reads and writes PlaybackPosition.Start as a JSON object holding a single Time under delay. A
 * missing delay falls back to Start's own default through Kotlin's default-arguments constructor.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition.Start
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

internal class TriggerTime_VideoRelative_PlaybackPosition_StartJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Start>() {
  private val options: JsonReader.Options = JsonReader.Options.of("delay")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "delay")

  /**
   * Holds the reflective constructor after its first lookup, so later objects without delay skip
   * that lookup. Volatile lets other threads see the stored value.
   */
  @Volatile
  private var constructorRef: Constructor<Start>? = null

  override fun toString(): String = BillboardUtils.buildString(70,
      "GeneratedJsonAdapter(TriggerTime.VideoRelative.PlaybackPosition.Start)")

  override fun fromJson(reader: JsonReader): Start {
    var delay: Time? = null
    // bit 0 of this mask tracks whether delay was read; a set bit makes the default-arguments
    // constructor use Start's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          delay = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delay", "delay",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With delay read, mask0 is 0xfffffffe and delay is non-null, so the direct constructor
    // applies. Otherwise mask0 is still -1, and delay is passed as null with the mask so that
    // Start supplies the value.
    return if (mask0 == 0xfffffffe.toInt()) {
      Start(
          delay = delay!!
      )
    } else {
      val localConstructor: Constructor<Start> = this.constructorRef ?:
          Start::class.java.getDeclaredConstructor(Time::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      localConstructor.newInstance(
          delay,
          mask0,
          null
      )
    }
  }

  /**
   * delay is always written, so reading the output back takes the direct-constructor path.
   */
  override fun toJson(writer: JsonWriter, value: Start?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("delay")
    timeAdapter.toJson(writer, value.delay)
    writer.endObject()
  }
}

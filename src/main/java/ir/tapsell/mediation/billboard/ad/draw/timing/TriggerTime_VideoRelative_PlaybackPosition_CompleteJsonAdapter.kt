/*
 * Reads and writes PlaybackPosition.Complete as a JSON object whose only key is delay, a Time
 * handled by Moshi's Time adapter. When delay is absent, Complete is built through Kotlin's
 * default-arguments constructor so that its own default applies.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition.Complete
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

internal class TriggerTime_VideoRelative_PlaybackPosition_CompleteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Complete>() {
  private val options: JsonReader.Options = JsonReader.Options.of("delay")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "delay")

  /**
   * Caches the reflective default-arguments constructor. Two threads may both look it up on first
   * use, but they store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Complete>? = null

  override fun toString(): String = BillboardUtils.buildString(73,
      "GeneratedJsonAdapter(TriggerTime.VideoRelative.PlaybackPosition.Complete)")

  override fun fromJson(reader: JsonReader): Complete {
    var delay: Time? = null
    // Every bit starts set; bit 0 stands for delay and is cleared once that key is read.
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
    // For example, {"delay": …} clears bit 0, so mask0 becomes 0xfffffffe and the plain
    // constructor is used. For {}, mask0 stays -1, and the default-arguments constructor gets a
    // null delay with bit 0 set, telling Complete to use its default.
    return if (mask0 == 0xfffffffe.toInt()) {
      Complete(
          delay = delay!!
      )
    } else {
      val localConstructor: Constructor<Complete> = this.constructorRef ?:
          Complete::class.java.getDeclaredConstructor(Time::class.java, Int::class.javaPrimitiveType,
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
   * delay is always written, even when it equals the default.
   */
  override fun toJson(writer: JsonWriter, value: Complete?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("delay")
    timeAdapter.toJson(writer, value.delay)
    writer.endObject()
  }
}

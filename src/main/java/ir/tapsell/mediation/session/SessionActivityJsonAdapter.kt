/*
 * Converts SessionActivity to and from a JSON object with the keys name, startTime,
 * originalStartTime and duration, handing each value to an adapter obtained from the Moshi
 * instance. fromJson accepts keys in any order and gathers them into nullable locals. It rejects
 * an explicit null as soon as it is read, skips unknown keys, and checks that all four keys were
 * present only after the object closes. toJson writes the same four keys in fixed order and
 * refuses a null value.
 */
package ir.tapsell.mediation.session

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time

public class SessionActivityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SessionActivity>() {
  /**
   * The option indexes 0 to 3 follow this order and must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "startTime",
      "originalStartTime", "duration")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * This one Time adapter serves both startTime and originalStartTime.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "startTime")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "duration")

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("SessionActivity").append(')')
  }

  override fun fromJson(reader: JsonReader): SessionActivity {
    var name: String? = null
    var startTime: Time? = null
    var originalStartTime: Time? = null
    var duration: Long? = null
    reader.beginObject()
    // A repeated key overwrites its earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        1 -> {
          startTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
              "startTime", reader)
        }
        2 -> {
          originalStartTime = timeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("originalStartTime",
              "originalStartTime", reader)
        }
        3 -> {
          duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
              "duration", reader)
        }
        -1 -> {
          // Unknown name, skip it.

          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are checked in parameter order. For example, {"name":"a","duration":5} fails on
    // startTime first.
    return SessionActivity(
      name = name ?: throw Util.missingProperty("name", "name", reader),
      startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
      originalStartTime = originalStartTime ?: throw Util.missingProperty("originalStartTime",
          "originalStartTime", reader),
      duration = duration ?: throw Util.missingProperty("duration", "duration", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SessionActivity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("startTime")
    timeAdapter.toJson(writer, value.startTime)
    writer.name("originalStartTime")
    timeAdapter.toJson(writer, value.originalStartTime)
    writer.name("duration")
    longAdapter.toJson(writer, value.duration)
    writer.endObject()
  }
}

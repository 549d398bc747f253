/*
 * Reads and writes SentryEventModel.ExceptionModel.Item.StackTraceModel as a JSON object holding a
 * single required "frames" array of FrameModel entries. The frames adapter is a Moshi list adapter
 * that hands each element to the adapter resolved for FrameModel. fromJson skips any other keys,
 * and toJson writes only "frames".
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SentryEventModel_ExceptionModel_Item_StackTraceModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel.ExceptionModel.Item.StackTraceModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("frames")

  private val framesAdapter:
      JsonAdapter<List<SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel::class.java), emptySet(),
      "frames")

  /**
   * The capacity of 74 is the 21 characters of "GeneratedJsonAdapter(", plus the 52-character type
   * name, plus the closing parenthesis.
   */
  override fun toString(): String = buildString(74) {
      append("GeneratedJsonAdapter(").append("SentryEventModel.ExceptionModel.Item.StackTraceModel").append(')') }

  override
      fun fromJson(reader: JsonReader): SentryEventModel.ExceptionModel.Item.StackTraceModel {
    var frames: List<SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is a valid non-null list and passes. Only a JSON null fails here, and a
        // missing key fails at construction with Util.missingProperty.
        0 -> frames = framesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("frames", "frames",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SentryEventModel.ExceptionModel.Item.StackTraceModel(
        frames = frames ?: throw Util.missingProperty("frames", "frames", reader)
    )
  }

  override
      fun toJson(writer: JsonWriter, value_: SentryEventModel.ExceptionModel.Item.StackTraceModel?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("frames")
    framesAdapter.toJson(writer, value_.frames)
    writer.endObject()
  }
}

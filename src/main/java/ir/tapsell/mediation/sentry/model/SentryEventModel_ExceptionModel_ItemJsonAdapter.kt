/*
 * Converts SentryEventModel.ExceptionModel.Item to and from JSON with Moshi, linking an exception
 * entry to its stack trace. type, value and module go through one shared string adapter and may be
 * absent or null. stacktrace is required and is parsed by the adapter Moshi resolves for
 * StackTraceModel, so the trace nested inside an item is decoded before the item itself is built.
 * toJson writes the four keys in the same order as options.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SentryEventModel_ExceptionModel_ItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel.ExceptionModel.Item>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "value", "module",
      "stacktrace")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * This adapter is resolved once at construction and reused for every item this adapter reads or
   * writes.
   */
  private val stackTraceModelAdapter:
      JsonAdapter<SentryEventModel.ExceptionModel.Item.StackTraceModel> =
      moshi.adapter(SentryEventModel.ExceptionModel.Item.StackTraceModel::class.java, emptySet(),
      "stacktrace")

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("SentryEventModel.ExceptionModel.Item").append(')') }

  override fun fromJson(reader: JsonReader): SentryEventModel.ExceptionModel.Item {
    var type: String? = null
    var value: String? = null
    var module: String? = null
    var stacktrace: SentryEventModel.ExceptionModel.Item.StackTraceModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader)
        1 -> value = stringAdapter.fromJson(reader)
        2 -> module = stringAdapter.fromJson(reader)
        // The input {"type":"X","stacktrace":null} fails here with Util.unexpectedNull. The input
        // {"type":"X"}, which has no stacktrace key, reaches construction and fails there with
        // Util.missingProperty.
        3 -> stacktrace = stackTraceModelAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("stacktrace", "stacktrace", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SentryEventModel.ExceptionModel.Item(
        type = type,
        value = value,
        module = module,
        stacktrace = stacktrace ?: throw Util.missingProperty("stacktrace", "stacktrace", reader)
    )
  }

  /**
   * A null item throws before anything is written, so the writer is left untouched.
   */
  override fun toJson(writer: JsonWriter, value_: SentryEventModel.ExceptionModel.Item?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("module")
    stringAdapter.toJson(writer, value_.module)
    writer.name("stacktrace")
    stackTraceModelAdapter.toJson(writer, value_.stacktrace)
    writer.endObject()
  }
}

/*
 * Serialises SentryEventModel.ExceptionModel, an object whose only key, "values", holds a list of
 * ExceptionModel.Item. The list adapter is resolved from Moshi for List<Item> and hands each
 * element to whatever adapter Moshi supplies for Item, so decoding nests one level per element.
 * The values key is required and may not be null, though an empty array is accepted.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SentryEventModel_ExceptionModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel.ExceptionModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("values")

  private val listAdapter: JsonAdapter<List<SentryEventModel.ExceptionModel.Item>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SentryEventModel.ExceptionModel.Item::class.java), emptySet(), "values")

  /**
   * The capacity of 53 is the 21 characters of "GeneratedJsonAdapter(", plus the 31-character type
   * name, plus the closing parenthesis.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("SentryEventModel.ExceptionModel").append(')') }

  override fun fromJson(reader: JsonReader): SentryEventModel.ExceptionModel {
    var values: List<SentryEventModel.ExceptionModel.Item>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null list fails here. An absent "values" key fails instead at construction, through
        // Util.missingProperty.
        0 -> values = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values", "values",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SentryEventModel.ExceptionModel(
        values = values ?: throw Util.missingProperty("values", "values", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SentryEventModel.ExceptionModel?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("values")
    listAdapter.toJson(writer, value_.values)
    writer.endObject()
  }
}

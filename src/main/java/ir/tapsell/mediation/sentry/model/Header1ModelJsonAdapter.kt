/*
 * Converts Header1Model to and from a JSON object with keys event_id, sent_at and dsn, mapping
 * sent_at to the time property. One String adapter, obtained from the Moshi instance in the
 * constructor, handles all three values. Reading accepts the keys in any order and skips unknown
 * ones. Writing always emits the three keys in the same fixed order.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * @see Header1Model */
internal class Header1ModelJsonAdapter : JsonAdapter<Header1Model> {
  private val options: JsonReader.Options

  private val stringAdapter: JsonAdapter<String>

  constructor(moshi: Moshi) {
    // The position of each name in this list is the selectName result matched in fromJson: 0 is
    // event_id, 1 is sent_at and 2 is dsn.
    options = JsonReader.Options.of("event_id", "sent_at", "dsn")

    stringAdapter = moshi.adapter<String>(kotlin.String::class.java, emptySet(), "eventId")
  }

  override fun fromJson(reader: JsonReader): Header1Model {
    var eventId: String? = null
    var time: String? = null
    var dsn: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails at once. If a key is repeated, the last
        // value wins.
        0 -> eventId =
            stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("eventId", "event_id", reader)
        1 -> time =
            stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("time", "sent_at", reader)
        2 -> dsn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dsn", "dsn", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local variable null, and that fails here as a missing
    // property, checked in the order event_id, sent_at, dsn.
    return Header1Model(
            eventId = eventId ?: throw Util.missingProperty("eventId", "event_id", reader),
            time = time ?: throw Util.missingProperty("time", "sent_at", reader),
            dsn = dsn ?: throw Util.missingProperty("dsn", "dsn", reader))
  }

  override fun toJson(writer: JsonWriter, value_: Header1Model?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event_id")
    stringAdapter.toJson(writer, value_.eventId)

    writer.name("sent_at")
    stringAdapter.toJson(writer, value_.time)

    writer.name("dsn")
    stringAdapter.toJson(writer, value_.dsn)

    writer.endObject()
  }

  override fun toString(): String {
    return buildString(capacity = 34) {
          append("GeneratedJsonAdapter(").append("Header1Model").append(')')
        }
        .toString()
  }
}

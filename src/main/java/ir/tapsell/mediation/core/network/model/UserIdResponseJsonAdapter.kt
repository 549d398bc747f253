/*
 * Parses and writes the user id response as a one-key JSON object. Unknown keys are skipped, and
 * if userId is repeated, the last value wins. A null userId raises unexpectedNull, while an absent
 * one raises missingProperty after the object ends. Writing a null response throws instead of
 * emitting JSON null.
 */
package ir.tapsell.mediation.core.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserIdResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserIdResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  override fun fromJson(reader: JsonReader): UserIdResponse {
    var userId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected here, since userId cannot be null.
          userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only after endObject, so an absent key is reported once the object is fully read.
    return UserIdResponse(
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UserIdResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.endObject()
  }

  /**
   * Capacity 36 is exactly the label length.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("UserIdResponse").append(')') }
}

/*
 * Maps SentryEventModel.ContextModel.OsModel to and from a four-key JSON object with Moshi.
 * fromJson gathers name, version, versionCode and rooted in any order, ignores unknown keys and
 * builds the model after the object ends. toJson writes the same four keys in order. versionCode
 * is required, so it is checked once while its value is read and again when the model is
 * constructed.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SentryEventModel_ContextModel_OsModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel.ContextModel.OsModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "version", "versionCode",
      "rooted")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * This adapter is built for the primitive int and typed non-null because versionCode may not be
   * null, unlike the boxed rooted adapter below.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "versionCode")

  private val rootedAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "rooted")

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("SentryEventModel.ContextModel.OsModel").append(')') }

  override fun fromJson(reader: JsonReader): SentryEventModel.ContextModel.OsModel {
    var name: String? = null
    var version: String? = null
    var versionCode: Int? = null
    var rooted: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader)
        1 -> version = stringAdapter.fromJson(reader)
        // The input {"versionCode":null} fails at this point with Util.unexpectedNull. Input with
        // no versionCode key at all gets through the loop and fails later, at construction.
        2 -> versionCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionCode",
            "versionCode", reader)
        3 -> rooted = rootedAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Util.missingProperty covers the absent-key case: for example, {"name":"Android"} leaves
    // versionCode null here.
    return SentryEventModel.ContextModel.OsModel(
        name = name,
        version = version,
        versionCode = versionCode ?: throw Util.missingProperty("versionCode", "versionCode",
            reader),
        rooted = rooted
    )
  }

  override fun toJson(writer: JsonWriter, value_: SentryEventModel.ContextModel.OsModel?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("versionCode")
    intAdapter.toJson(writer, value_.versionCode)
    writer.name("rooted")
    rootedAdapter.toJson(writer, value_.rooted)
    writer.endObject()
  }
}

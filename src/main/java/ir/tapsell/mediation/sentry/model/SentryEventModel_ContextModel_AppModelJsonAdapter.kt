/*
 * Reads and writes SentryEventModel.ContextModel.AppModel as a JSON object with Moshi. One
 * delegate adapter per value kind is resolved from the Moshi instance at construction, and both
 * directions reuse it. fromJson collects each recognised key into a local variable and builds the
 * model once the object closes. toJson emits all six keys in a fixed order. Every property is
 * optional, so an empty object yields a model whose fields are all null.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SentryEventModel_ContextModel_AppModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel.ContextModel.AppModel>() {
  /**
   * The key order here fixes the index that selectName returns, so the when branches in fromJson
   * must be renumbered whenever a key is added or moved.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "packageName",
      "versionName", "versionCode", "minSdk", "targetSdk")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * This adapter is built for the boxed Long through javaObjectType, which lets versionCode be
   * null.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "versionCode")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "minSdk")

  /**
   * The capacity of 60 is the 21 characters of "GeneratedJsonAdapter(", plus the 38-character
   * model name, plus the closing parenthesis.
   */
  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("SentryEventModel.ContextModel.AppModel").append(')') }

  override fun fromJson(reader: JsonReader): SentryEventModel.ContextModel.AppModel {
    var name: String? = null
    var packageName: String? = null
    var versionName: String? = null
    var versionCode: Long? = null
    var minSdk: Int? = null
    var targetSdk: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key appears twice, the later value wins, because each branch simply reassigns its
        // local.
        0 -> name = stringAdapter.fromJson(reader)
        1 -> packageName = stringAdapter.fromJson(reader)
        2 -> versionName = stringAdapter.fromJson(reader)
        3 -> versionCode = longAdapter.fromJson(reader)
        4 -> minSdk = intAdapter.fromJson(reader)
        5 -> targetSdk = intAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SentryEventModel.ContextModel.AppModel(
        name = name,
        packageName = packageName,
        versionName = versionName,
        versionCode = versionCode,
        minSdk = minSdk,
        targetSdk = targetSdk
    )
  }

  override fun toJson(writer: JsonWriter, value_: SentryEventModel.ContextModel.AppModel?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("packageName")
    stringAdapter.toJson(writer, value_.packageName)
    writer.name("versionName")
    stringAdapter.toJson(writer, value_.versionName)
    writer.name("versionCode")
    longAdapter.toJson(writer, value_.versionCode)
    writer.name("minSdk")
    intAdapter.toJson(writer, value_.minSdk)
    writer.name("targetSdk")
    intAdapter.toJson(writer, value_.targetSdk)
    writer.endObject()
  }
}

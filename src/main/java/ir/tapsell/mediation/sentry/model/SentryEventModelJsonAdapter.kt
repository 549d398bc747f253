/*
 * Converts SentryEventModel to and from a JSON object with nine keys, handing each typed or nested
 * value to an adapter obtained once from the Moshi instance in the constructor. platform, level,
 * release, tags, modules, contexts and extra are required and may not be null; message and
 * exception are optional. fromJson accepts the keys in any order and skips unknown ones, and it
 * checks for absent required values only after the object closes. toJson writes all nine keys in
 * the order of the options list.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SentryEventModelJsonAdapter : JsonAdapter<SentryEventModel> {
  private val options: JsonReader.Options

  private val stringAdapter: JsonAdapter<String>

  private val tagsModelAdapter: JsonAdapter<SentryEventModel.TagsModel>

  private val nullableStringAdapter: JsonAdapter<String?>

  private val modulesModelAdapter: JsonAdapter<SentryEventModel.ModulesModel>

  private val contextModelAdapter: JsonAdapter<SentryEventModel.ContextModel>

  /**
   * Reads and writes the free-form extra object as a map from string keys to arbitrary JSON
   * values.
   */
  private val javaIoExceptionObjectMapAdapter: JsonAdapter<Map<String, @JvmSuppressWildcards Any?>>

  private val nullableExceptionModelAdapter: JsonAdapter<SentryEventModel.ExceptionModel?>

  constructor(moshi: Moshi) {
    // The position of each name in this list is the index matched in fromJson, running from 0 for
    // platform to 8 for exception.
    options = JsonReader.Options.of("platform", "level", "release", "tags", "message", "modules",
        "contexts", "extra", "exception")

    stringAdapter = moshi.adapter<String>(kotlin.String::class.java, emptySet(), "platform")

    tagsModelAdapter =
        moshi.adapter<SentryEventModel.TagsModel>(SentryEventModel.TagsModel::class.java,
            emptySet(), "tags")

    nullableStringAdapter = moshi.adapter<String?>(kotlin.String::class.java, emptySet(), "message")

    modulesModelAdapter =
        moshi.adapter<SentryEventModel.ModulesModel>(SentryEventModel.ModulesModel::class.java,
            emptySet(), "modules")

    contextModelAdapter =
        moshi.adapter<SentryEventModel.ContextModel>(SentryEventModel.ContextModel::class.java,
            emptySet(), "contexts")

    javaIoExceptionObjectMapAdapter = moshi.adapter<Map<String, @JvmSuppressWildcards Any?>>(Types.newParameterizedType(kotlin.collections.Map::class.java, kotlin.String::class.java, Any::class.java), emptySet(), "extra")

    nullableExceptionModelAdapter =
        moshi.adapter<SentryEventModel.ExceptionModel?>(SentryEventModel.ExceptionModel::class.java,
            emptySet(), "exception")
  }

  override fun fromJson(reader: JsonReader): SentryEventModel {
    var platform: String? = null
    var level: String? = null
    var release: String? = null
    var tags: SentryEventModel.TagsModel? = null
    var message: String? = null
    var modules: SentryEventModel.ModulesModel? = null
    var contexts: SentryEventModel.ContextModel? = null
    var extra: Map<String, @JvmSuppressWildcards Any?>? = null
    var exception: SentryEventModel.ExceptionModel? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means a key that is not in options. Both its name and its whole value, however deeply
      // nested, are skipped so the reader moves on to the next key.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Required keys reject an explicit null immediately. A key that is absent is caught only
          // after endObject. If a key is repeated, the last value wins.
          platform = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("platform", "platform", reader)
        }
        1 -> {
          level = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("level", "level", reader)
        }
        2 -> {
          release = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("release", "release", reader)
        }
        3 -> {
          tags = tagsModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("tags", "tags", reader)
        }
        4 -> {
          // message and exception keep whatever their adapters return, so an explicit null and an
          // absent key both leave them null.
          message = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          modules = modulesModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("modules", "modules", reader)
        }
        6 -> {
          contexts = contextModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("contexts", "contexts", reader)
        }
        7 -> {
          extra = javaIoExceptionObjectMapAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("extra", "extra", reader)
        }
        8 -> {
          exception = nullableExceptionModelAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // A required local that is still null here means its key never appeared, and missingProperty
    // reports it. The named arguments are evaluated in the order written, so an object with every
    // key except release passes platform and level and then fails on release.
    return SentryEventModel(
      platform = platform ?:
          throw Util.missingProperty("platform", "platform", reader),
      level = level ?:
          throw Util.missingProperty("level", "level", reader),
      release = release ?:
          throw Util.missingProperty("release", "release", reader),
      tags = tags ?:
          throw Util.missingProperty("tags", "tags", reader),
      message = message,
      modules = modules ?:
          throw Util.missingProperty("modules", "modules", reader),
      contexts = contexts ?:
          throw Util.missingProperty("contexts", "contexts", reader),
      extra = extra ?:
          throw Util.missingProperty("extra", "extra", reader),
      exception = exception)
  }

  /**
   * Writes all nine keys in a fixed order. Null values of message and exception are passed to
   * their adapters unchanged.
   */
  override fun toJson(writer: JsonWriter, value_: SentryEventModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)

    writer.name("level")
    stringAdapter.toJson(writer, value_.level)

    writer.name("release")
    stringAdapter.toJson(writer, value_.release)

    writer.name("tags")
    tagsModelAdapter.toJson(writer, value_.tags)

    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)

    writer.name("modules")
    modulesModelAdapter.toJson(writer, value_.modules)

    writer.name("contexts")
    contextModelAdapter.toJson(writer, value_.contexts)

    writer.name("extra")
    javaIoExceptionObjectMapAdapter.toJson(writer, value_.extra)

    writer.name("exception")
    nullableExceptionModelAdapter.toJson(writer, value_.exception)

    writer.endObject()
  }

  /**
   * The capacity of 38 equals the length of the text that is built: 21 characters for the prefix,
   * 16 for the name and 1 for the closing parenthesis.
   */
  override fun toString(): String {
    return buildString(capacity = 38) {
          append("GeneratedJsonAdapter(").append("SentryEventModel").append(')')
        }
        .toString()
  }
}

/*
 * Reads and writes Header2Model as a JSON object with keys type and content_type, either of which
 * may be absent so the model's defaults apply. fromJson records in a bit mask which keys it saw
 * and picks how to construct the model from that mask. toJson always writes both values.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * @see Header2Model */
internal class Header2ModelJsonAdapter : JsonAdapter<Header2Model> {
  private val options: JsonReader.Options

  private val stringAdapter: JsonAdapter<String>

  constructor(moshi: Moshi) {
    options = JsonReader.Options.of("type", "content_type")

    stringAdapter = moshi.adapter<String>(kotlin.String::class.java, emptySet(), "type")
  }

  /**
   * Caches the Kotlin default-arguments constructor, looked up on first need. Concurrent first
   * calls may each look it up, and they get the same result.
   */
  @Volatile private var constructorRef: Constructor<Header2Model>? = null

  override fun fromJson(reader: JsonReader): Header2Model {
    var type: String? = null
    var contentType: String? = null
    // All bits start set. Bit 0 is cleared when type is read and bit 1 when content_type is read,
    // so a bit still set marks a parameter that should take its default.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          contentType =
              stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("contentType", "content_type", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both properties were present, so no default values are needed.
    if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return Header2Model(type as String, contentType as String)
    } else {
      val localConstructor: Constructor<Header2Model> = this.constructorRef ?:
        Header2Model::class.java.getDeclaredConstructor(
            kotlin.String::class.java,
            kotlin.String::class.java,
            kotlin.Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The mask tells the constructor which of the null arguments to replace with defaults. The
      // trailing null fills the marker parameter that Kotlin's default-arguments constructor
      // takes.
      return localConstructor.newInstance(type, contentType, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Header2Model?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)

    writer.name("content_type")
    stringAdapter.toJson(writer, value_.contentType)

    writer.endObject()
  }

  override fun toString(): String {
    return buildString(capacity = 34) {
          append("GeneratedJsonAdapter(").append("Header2Model").append(')')
        }
        .toString()
  }
}

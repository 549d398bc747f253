/*
 * Reads and writes a Size as a JSON object with the keys portrait and landscape, passing each
 * value to one shared OrientationSize adapter from the Moshi instance. fromJson marks the keys it
 * saw in a two-bit mask. When both are present it calls the constructor; otherwise it calls a
 * reflected default-argument constructor, cached in a volatile field, so a missing orientation
 * becomes an empty OrientationSize.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SizeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Size>() {
  private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

  private val orientationSizeAdapter: JsonAdapter<Size.OrientationSize> =
      moshi.adapter(Size.OrientationSize::class.java, emptySet(), "portrait")

  @Volatile
  private var cachedConstructor: Constructor<Size>? = null

  public override fun fromJson(reader: JsonReader): Size {
    var portrait: Size.OrientationSize? = null
    var landscape: Size.OrientationSize? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for either orientation throws; only an absent key falls back to the
          // default.
          portrait = orientationSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("portrait",
              "portrait", reader)
          mask =  mask and 0xfffffffe.toInt()
        }
        1 -> {
          landscape = orientationSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("landscape",
              "landscape", reader)
          mask =  mask and 0xfffffffd.toInt()
        }
        -1 -> {
          //  Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits cleared means both keys were seen and given non-null values, so the casts below
    // cannot fail. Example: with only portrait present the mask is 0xfffffffe, so the other branch
    // runs and landscape takes its default.
    if (mask == 0xfffffffc.toInt()) {
      //  All parameters are present
      return Size(
        portrait = portrait as Size.OrientationSize, 
        landscape = landscape as Size.OrientationSize
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.cachedConstructor ?: Size::class.java.getDeclaredConstructor(Size.OrientationSize::class.java,
          Size.OrientationSize::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.cachedConstructor = it }

      // In that example landscape is passed as null, and the still-set bit 1 makes the constructor
      // ignore it.
      return localConstructor.newInstance(portrait, landscape, mask, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: Size?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("portrait")
    orientationSizeAdapter.toJson(writer, value.portrait)
    writer.name("landscape")
    orientationSizeAdapter.toJson(writer, value.landscape)
    writer.endObject()
  }

  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Size").append(')') }
}

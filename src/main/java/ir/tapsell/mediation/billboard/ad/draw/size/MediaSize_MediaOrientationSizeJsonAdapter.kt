/*
 * Turns a JSON object into a MediaSize.MediaOrientationSize and back, using the keys width,
 * height, dimensionRatio, padding and resizeMode and one nested adapter per value type taken from
 * the Moshi instance. fromJson records in a bit mask which keys it saw. When every key is present
 * it calls the constructor directly. Otherwise it calls a reflected default-argument constructor,
 * kept in a shared field after the first lookup, which fills the missing keys with the class's own
 * defaults.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.internal.ResizeMode
import java.lang.reflect.Constructor

public class MediaSize_MediaOrientationSizeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MediaSize.MediaOrientationSize>() {
  /**
   * The index of each name here is what selectName returns, so the order must match the numbered
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height",
      "dimensionRatio", "padding", "resizeMode")

  private val sizeAdapter: JsonAdapter<DimensionSize> = moshi.adapter(DimensionSize::class.java,
      emptySet(), "width")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dimensionRatio")

  private val paddingAdapter: JsonAdapter<Padding> = moshi.adapter(Padding::class.java, emptySet(),
      "padding")

  private val resizeModeAdapter: JsonAdapter<ResizeMode> = moshi.adapter(ResizeMode::class.java,
      emptySet(), "resizeMode")

  @Volatile
  private var cachedConstructor: Constructor<MediaSize.MediaOrientationSize>? = null

  public override
      fun fromJson(reader: JsonReader): MediaSize.MediaOrientationSize {
    var width: DimensionSize? = null
    var height: DimensionSize? = null
    var dimensionRatio: String? = null
    var padding: Padding? = null
    var resizeMode: ResizeMode? = null
    // Starts with every bit set; each key seen clears its own bit (width is bit 0, through
    // resizeMode at bit 4), so a bit still set later means "use the default". A repeated key
    // overwrites the value and clears the same bit again.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          width = sizeAdapter.fromJson(reader)
          mask =  mask and 0xfffffffe.toInt()
        }
        1 -> {
          height = sizeAdapter.fromJson(reader)
          mask =  mask and 0xfffffffd.toInt()
        }
        2 -> {
          dimensionRatio = stringAdapter.fromJson(reader)
          mask =  mask and 0xfffffffb.toInt()
        }
        3 -> {
          padding = paddingAdapter.fromJson(reader)
          mask =  mask and 0xfffffff7.toInt()
        }
        4 -> {
          // An explicit JSON null for resizeMode throws, while an absent key leaves the value null
          // with bit 4 still set, so the constructor default replaces it.
          resizeMode = resizeModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resizeMode",
              "resizeMode", reader)

          mask =  mask and 0xffffffef.toInt()
        }
        -1 -> {
          //  Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals -1 with the low five bits cleared, meaning every key was seen. Example: only width
    // and resizeMode gives 0xffffffee, which fails this test, and the set bits 1 to 3 make height,
    // dimensionRatio and padding take their defaults.
    if (mask == 0xffffffe0.toInt()) {
      //  All parameters are present
      @Suppress("UNCHECKED_CAST")
      return MediaSize.MediaOrientationSize(
        width = width, 
        height = height, 
        dimensionRatio = dimensionRatio, 
        padding = padding, 
        resizeMode = resizeMode as ResizeMode
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.cachedConstructor ?: MediaSize.MediaOrientationSize::class.java.getDeclaredConstructor(DimensionSize::class.java,
          DimensionSize::class.java, String::class.java, Padding::class.java,
          ResizeMode::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.cachedConstructor = it }

      return localConstructor.newInstance(width, height, dimensionRatio, padding, resizeMode, mask,
          null)

    }
  }

  public override fun toJson(writer: JsonWriter, value: MediaSize.MediaOrientationSize?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    sizeAdapter.toJson(writer, value.width)
    writer.name("height")
    sizeAdapter.toJson(writer, value.height)
    writer.name("dimensionRatio")
    stringAdapter.toJson(writer, value.dimensionRatio)
    writer.name("padding")
    paddingAdapter.toJson(writer, value.padding)
    writer.name("resizeMode")
    resizeModeAdapter.toJson(writer, value.resizeMode)
    writer.endObject()
  }

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("MediaSize.MediaOrientationSize").append(')') }
}

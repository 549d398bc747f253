/*
 * Reads and writes Placeholder.Dots as JSON through Moshi. While reading, it skips unknown keys
 * and clears one mask bit for each field with a default that it finds. When both are present it
 * uses the plain constructor; otherwise it uses a reflective constructor, looked up once and
 * cached, which applies the defaults. Writing always emits color, backgroundColor and size in that
 * order.
 */
package ir.tapsell.mediation.billboard.ad.draw

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import java.lang.reflect.Constructor

@Suppress("unused") internal class Placeholder_DotsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Placeholder.Dots>() {
  private val options: JsonReader.Options = JsonReader.Options.of("color",
      "backgroundColor", "size")

  private val colorAdapter: JsonAdapter<Color.Jsonized?> =
      moshi.adapter(Color.Jsonized::class.java, emptySet(),
      "color")

  private val sizeAdapter: JsonAdapter<DimensionSize?> =
      moshi.adapter(DimensionSize::class.java, emptySet(),
      "size")

  @Volatile
  private var constructorRef: Constructor<Placeholder.Dots>? = null

  @Suppress("NAME_SHADOWING")
  public override fun fromJson(reader: JsonReader): Placeholder.Dots? {
    var color: Color.Jsonized? = null
    var backgroundColor: Color.Jsonized? = null
    var size: DimensionSize? = null
    // All bits start set. Reading backgroundColor clears bit 1 and reading size clears bit 2,
    // while color is required and never touches the mask.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          color = this.colorAdapter.fromJson(reader)
        }
        1 -> {
          backgroundColor = this.colorAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          size = this.sizeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Equal only when both defaulted fields were read; e.g. JSON with color and size but no
    // backgroundColor leaves 0xfffffffb and goes to the reflective path.
    if (mask0 == 0xfffffff9.toInt()) {
      return Placeholder.Dots(
        color = color,
        backgroundColor = backgroundColor,
        size = size
      )
    }
    // Cached in the volatile field after the first miss, so the reflective lookup is not repeated
    // on each parse.
    val constructor = this.constructorRef ?:
        Placeholder.Dots::class.java.getDeclaredConstructor(Color.Jsonized::class.java,
        Color.Jsonized::class.java, DimensionSize::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Bits still set in the mask mark the arguments that get their declared defaults instead of
    // the passed nulls.
    return constructor.newInstance(color, backgroundColor, size, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value: Placeholder.Dots?) {
    // Writing null is refused here rather than emitting a JSON null.
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("color")
    this.colorAdapter.toJson(writer, value.color)
    writer.name("backgroundColor")
    this.colorAdapter.toJson(writer, value.backgroundColor)
    writer.name("size")
    this.sizeAdapter.toJson(writer, value.size)
    writer.endObject()
  }

  /**
   * 38 equals the length of the label text passed with it.
   */
  public override fun toString(): String = BillboardUtils.buildString(38,
      "GeneratedJsonAdapter(Placeholder.Dots)")
}

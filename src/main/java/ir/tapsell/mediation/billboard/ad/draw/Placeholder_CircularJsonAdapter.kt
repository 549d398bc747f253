/*
 * Converts Placeholder.Circular to and from JSON with Moshi. Reading matches the keys color,
 * backgroundColor and size and skips all other keys. It also records in a bit mask which fields
 * that have defaults were present. When both appeared it calls the constructor directly; otherwise
 * it calls a cached reflective constructor that fills the missing fields with their defaults.
 * Writing always emits the three keys in a fixed order.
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

@Suppress("unused") internal class Placeholder_CircularJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Placeholder.Circular>() {
  private val options: JsonReader.Options = JsonReader.Options.of("color",
      "backgroundColor", "size")

  private val colorAdapter: JsonAdapter<Color.Jsonized?> =
      moshi.adapter(Color.Jsonized::class.java, emptySet(),
      "color")

  private val sizeAdapter: JsonAdapter<DimensionSize?> =
      moshi.adapter(DimensionSize::class.java, emptySet(),
      "size")

  @Volatile
  private var constructorRef: Constructor<Placeholder.Circular>? = null

  @Suppress("NAME_SHADOWING")
  public override fun fromJson(reader: JsonReader): Placeholder.Circular? {
    var color: Color.Jsonized? = null
    var backgroundColor: Color.Jsonized? = null
    var size: DimensionSize? = null
    // Starts with every bit set. Bit 1 is cleared when backgroundColor is read and bit 2 when size
    // is read. Color has no default, so it leaves the mask alone.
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
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, so both defaulted fields were present; JSON
    // holding only color leaves the mask at -1 and takes the reflective path.
    if (mask0 == 0xfffffff9.toInt()) {
      return Placeholder.Circular(
        color = color,
        backgroundColor = backgroundColor,
        size = size
      )
    }
    // The lookup runs once and is stored in the volatile field, so later reads and other threads
    // reuse it.
    val constructor = this.constructorRef ?:
        Placeholder.Circular::class.java.getDeclaredConstructor(Color.Jsonized::class.java,
        Color.Jsonized::class.java, DimensionSize::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask tells the constructor which arguments to replace with their declared defaults, and
    // the trailing null fills the marker parameter.
    return constructor.newInstance(color, backgroundColor, size, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value: Placeholder.Circular?) {
    // Null cannot be written here; callers needing nullable output must wrap the adapter with
    // nullSafe.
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
   * 42 is the character count of the label passed with it.
   */
  public override fun toString(): String = BillboardUtils.buildString(42,
      "GeneratedJsonAdapter(Placeholder.Circular)")
}

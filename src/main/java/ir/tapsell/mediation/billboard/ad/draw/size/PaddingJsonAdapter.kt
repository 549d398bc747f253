/*
 * Reads a Padding from a JSON object with the keys left, top, right and bottom, and writes it back
 * with all four keys in that order. All four values share one Int adapter from the Moshi instance.
 * fromJson tracks the keys it saw in a bit mask and uses the plain constructor when all four
 * appear. Otherwise it uses a reflected default-argument constructor, cached in a volatile field
 * after its first lookup.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PaddingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Padding>() {
  private val options: JsonReader.Options = JsonReader.Options.of("left", "top", "right",
      "bottom")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "left")

  @Volatile
  private var cachedConstructor: Constructor<Padding>? = null

  public override fun fromJson(reader: JsonReader): Padding {
    // Starting at 0 rather than null keeps the !! below from failing; for a missing key this 0 is
    // passed but ignored, since its mask bit stays set and the constructor default is used
    // instead.
    var left: Int? = 0
    var top: Int? = 0
    var right: Int? = 0
    var bottom: Int? = 0
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any side throws rather than falling back to the default.
          left = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("left", "left", reader)
          mask =  mask and 0xfffffffe.toInt()
        }
        1 -> {
          top = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("top", "top", reader)
          mask =  mask and 0xfffffffd.toInt()
        }
        2 -> {
          right = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("right", "right", reader)
          mask =  mask and 0xfffffffb.toInt()
        }
        3 -> {
          bottom = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottom", "bottom",
              reader)
          mask =  mask and 0xfffffff7.toInt()
        }
        -1 -> {
          //  Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"top":5} leaves the mask at 0xfffffffd, so this test fails and the reflected
    // constructor builds Padding(0, 5, 0, 0) from the defaults.
    if (mask == 0xfffffff0.toInt()) {
      //  All parameters are present
      return Padding(
        left = left!!, 
        top = top!!, 
        right = right!!, 
        bottom = bottom!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.cachedConstructor ?: Padding::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.cachedConstructor = it }

      // The arguments are the four sides, then the mask selecting which sides take defaults, then
      // null for the marker parameter.
      return localConstructor.newInstance(left, top, right, bottom, mask, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: Padding?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("left")
    intAdapter.toJson(writer, value.left)
    writer.name("top")
    intAdapter.toJson(writer, value.top)
    writer.name("right")
    intAdapter.toJson(writer, value.right)
    writer.name("bottom")
    intAdapter.toJson(writer, value.bottom)
    writer.endObject()
  }

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Padding").append(')') }
}

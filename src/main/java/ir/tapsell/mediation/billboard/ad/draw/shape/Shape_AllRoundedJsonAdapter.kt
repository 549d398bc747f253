/*
 * Turns {"radius": n} objects into Shape.AllRounded and back. fromJson keeps radius when it is
 * present and records that in a bit mask. Once the object closes, the mask chooses between the
 * plain constructor and a defaults constructor found by reflection and kept in constructorRef.
 * toJson always writes radius, even when it is 0.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import java.lang.reflect.Constructor

internal class Shape_AllRoundedJsonAdapter(moshi: Moshi) : JsonAdapter<Shape.AllRounded>() {
    private val options = JsonReader.Options.of("radius")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "radius")
    override fun toString(): String = BillboardUtils.buildString(38,
        "GeneratedJsonAdapter(Shape.AllRounded)")

    /**
     * Volatile, so a constructor stored by one thread is seen by the others, and the reflective
     * lookup usually runs once per adapter.
     */
    @Volatile
    private var constructorRef: Constructor<Shape.AllRounded>? = null
    override fun fromJson(reader: JsonReader): Shape.AllRounded {
        var radius: Int? = null
        reader.beginObject()
        var resultRadius = 0
        // All bits start set, and bit 0 is cleared once radius is read, so -1 means "use the
        // default" and -2 means "given".
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    radius = intAdapter.fromJson(reader)
                    // A JSON null for radius is an error rather than a fallback to 0; a repeated
                    // key just overwrites the earlier value.
                    if (radius == null) {
                        throw Util.unexpectedNull("radius", "radius", reader)
                    } else {
                        resultRadius = radius
                    }
                    mask0 = mask0 and 0x01.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            // The radius was read, so the primary constructor is enough
            return Shape.AllRounded(resultRadius)
        }
        // Otherwise the synthetic defaults constructor is looked up reflectively
        val localConstructor: Constructor<Shape.AllRounded> = this.constructorRef
            ?: Shape.AllRounded::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // For {} the mask stays -1, so the constructor is told to default radius and the 0 passed
        // for it is ignored; the trailing null fills the marker parameter.
        return localConstructor.newInstance(resultRadius, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Shape.AllRounded?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("radius")
        intAdapter.toJson(writer, value_.radius)
        writer.endObject()
    }
}

package ir.tapsell.mediation.billboard.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.billboard.internal.parseColor
import java.lang.reflect.Type

/**
 * Colours of the ad JSON.
 */
object Color {

    /**
     * An ARGB colour that the JSON carries as "#RRGGBB" or "#AARRGGBB".
     */
    data class Jsonized(val value: Int)

    /**
     * Reads and writes [Jsonized] as its hex string.
     */
    internal class JsonizedAdapter : JsonAdapter<Jsonized>() {
        override fun fromJson(reader: JsonReader): Jsonized? =
            if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else Jsonized(reader.nextString().parseColor())

        override fun toJson(writer: JsonWriter, value: Jsonized?) {
            if (value == null) writer.nullValue() else writer.value("#%08X".format(value.value))
        }
    }

    internal val adapterFactory = JsonAdapter.Factory { type: Type, annotations: Set<Annotation>, _: Moshi ->
        if (annotations.isEmpty() && type == Jsonized::class.java) JsonizedAdapter() else null
    }
}

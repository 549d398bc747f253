/*
 * Converts Event.Impression to and from a JSON object with suggestionId (the adId property), time
 * and id. While parsing, a bit mask records which of the defaulted time and id fields were
 * present. The mask decides between the direct constructor and a reflectively found
 * default-argument one, cached in constructorRef.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

/** Moshi adapter for [Event.Impression]. */
internal class Event_ImpressionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Event.Impression>() {

    /**
     * The indices 0 to 2 that selectName returns follow this key order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "time", "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "adId",
    )
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(
        Time::class.java,
        emptySet(),
        "time",
    )

    @Volatile
    private var constructorRef: Constructor<Event.Impression>? = null

    override fun fromJson(reader: JsonReader): Event.Impression {
        var adId: String? = null
        var time: Time? = null
        var id: String? = null
        // Clearing 2 records time and clearing 4 records id; bits still set tell the
        // default-argument constructor to substitute defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> adId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("adId", "suggestionId", reader)

                1 -> {
                    time = timeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("time", "time", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 4.inv()
                }

                -1 -> {
                    // Keys outside options are dropped together with their values rather than
                    // failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Only when both time and id were read does mask equal -7, which makes the non-null
        // assertions below hold.
        if (mask == -7) {
            return Event.Impression(
                adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                time = time!!,
                id = id!!,
            )
        }

        // Example: an object with suggestionId and time but no id clears only the value-2 bit,
        // leaving mask -3. So id arrives null and takes its default while time keeps the parsed
        // value; a missing suggestionId still throws.
        val ctor = constructorRef ?: Event.Impression::class.java.getDeclaredConstructor(
            String::class.java, Time::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        return ctor.newInstance(
            adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
            time,
            id,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: Event.Impression?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("suggestionId")
        stringAdapter.toJson(writer, value.adId)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Event.Impression)"
}

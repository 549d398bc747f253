/*
 * Converts Event.Failure to and from a JSON object whose suggestionId key holds adId, beside time,
 * id and message. fromJson reads the object once and records in a bit mask which defaulted fields
 * appeared. That mask then picks either the plain constructor or a reflective default-argument
 * constructor cached in constructorRef. toJson writes all four keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

/** Moshi adapter for [Event.Failure]. */
internal class Event_FailureJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Event.Failure>() {

    /**
     * The key order here fixes the indices 0 to 3 that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "suggestionId", "time", "id", "message",
    )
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

    /**
     * Looked up on first need; threads that race only repeat the lookup, and volatile makes the
     * stored reference visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<Event.Failure>? = null

    override fun fromJson(reader: JsonReader): Event.Failure {
        var adId: String? = null
        var time: Time? = null
        var id: String? = null
        var message: String? = null
        // Starts with all bits set; bit 1 (value 2) is cleared when time is read and bit 2 (value
        // 4) when id is read, so a bit still set means use that parameter's default.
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

                3 -> message = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("message", "message", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -1 with 2 and 4 cleared is -7, meaning both time and id arrived, so the non-null
        // assertions below hold and no defaults are needed.
        if (mask == -7) {
            return Event.Failure(
                adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                time = time!!,
                id = id!!,
                message = message ?: throw Util.missingProperty("message", "message", reader),
            )
        }

        // Example: a body with only suggestionId and message leaves mask at -1, so this
        // constructor gets null time and id plus the mask and fills both from their defaults. adId
        // and message have no bit and must be present.
        val ctor = constructorRef ?: Event.Failure::class.java.getDeclaredConstructor(
            String::class.java, Time::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        return ctor.newInstance(
            adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
            time,
            id,
            message ?: throw Util.missingProperty("message", "message", reader),
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: Event.Failure?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("suggestionId")
        stringAdapter.toJson(writer, value.adId)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Event.Failure)"
}

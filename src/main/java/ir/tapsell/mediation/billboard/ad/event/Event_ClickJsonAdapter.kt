/*
 * Converts Event.Click to and from a JSON object with the keys suggestionId, time, id and
 * elementTag. fromJson keeps one local per key and a bit mask of the defaulted arguments it has
 * read. It calls the constructor directly when both were read, and otherwise calls the reflective
 * default-argument constructor.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

@Suppress("unused")
internal class Event_ClickJsonAdapter(moshi: Moshi) : JsonAdapter<Event.Click>() {

    /**
     * The option indexes 0 to 3 pick the branches in fromJson, so the order must match them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "suggestionId",
        "time",
        "id",
        "elementTag"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "adId")

    private val timeAdapter: JsonAdapter<Time> =
        moshi.adapter(Time::class.java, emptySet(), "time")

    /**
     * Cached after the first reflective lookup; Volatile makes the cached value visible across
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<Event.Click>? = null

    override fun fromJson(reader: JsonReader): Event.Click {
        var adId: String? = null
        var time: Time? = null
        var id: String? = null
        var elementTag: String? = null
        // All bits start set, meaning use the default. Bit 1 stands for time and bit 2 for id, the
        // second and third constructor parameters.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws here, while an absent key is only caught after
                    // the loop.
                    adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "suggestionId", reader)
                }

                1 -> {
                    time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    elementTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elementTag", "elementTag", reader)
                }
            }
        }
        reader.endObject()
        // Example: if time and id are both read, -1 loses bits 1 and 2 and equals 0xFFFFFFF9. adId
        // and elementTag have no default and are checked separately.
        if (mask == 0xFFFFFFF9.toInt()) {
            // All parameters present - invoke the constructor directly
            return Event.Click(
                adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                id = id as String,
                elementTag = elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
                time = time as Time
            )
        } else {
            val localConstructor = this.constructorRef ?: Event.Click::class.java.getDeclaredConstructor(
                String::class.java,
                Time::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            // Each set mask bit makes the constructor replace the null passed for time or id with
            // now() or a new generated id.
            return localConstructor.newInstance(
                adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                time,
                id,
                elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
                mask,
                null
            )
        }
    }

    /**
     * A null value throws; only the nullSafe wrapper writes a JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Event.Click?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("suggestionId")
        stringAdapter.toJson(writer, value.adId)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("elementTag")
        stringAdapter.toJson(writer, value.elementTag)
        writer.endObject()
    }

    override fun toString(): String = BillboardUtils.buildString(33, "GeneratedJsonAdapter(Event.Click)")
}

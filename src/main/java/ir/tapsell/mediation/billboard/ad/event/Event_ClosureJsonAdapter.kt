/*
 * Converts Event.Closure to and from JSON with the keys suggestionId, time, id and
 * completionState. While reading, only time and id may be absent, because their constructor
 * defaults fill them. A missing suggestionId or completionState throws a missing-property error.
 * Writing always emits all four keys in that order.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

@Suppress("unused")
internal class Event_ClosureJsonAdapter(moshi: Moshi) : JsonAdapter<Event.Closure>() {

    /**
     * Index 0 is suggestionId, 1 time, 2 id and 3 completionState; the when branches in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "suggestionId",
        "time",
        "id",
        "completionState"
    )

    /**
     * Shared by the suggestionId and id fields; both are plain non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "adId")

    private val timeAdapter: JsonAdapter<Time> =
        moshi.adapter(Time::class.java, emptySet(), "time")

    /**
     * Built for List of boxed Boolean, which matches the wildcard-free list type declared on
     * Closure.completionState.
     */
    private val completionStateAdapter: JsonAdapter<List<Boolean>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Boolean::class.javaObjectType),
            emptySet(),
            "completionState"
        )

    /**
     * Holds the default-argument constructor once it has been found, so later reads skip the
     * reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Event.Closure>? = null

    override fun fromJson(reader: JsonReader): Event.Closure {
        var adId: String? = null
        var time: Time? = null
        var id: String? = null
        var completionState: List<Boolean>? = null
        // Starts with every bit set. Bit 1 (time) and bit 2 (id) are cleared as those keys are
        // read; the other bits stay set.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the four options are ignored together with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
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
                    // An explicit null list throws, but an empty array is accepted and yields an
                    // empty completionState.
                    completionState =
                        completionStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("completionState", "completionState", reader)
                }
            }
        }
        reader.endObject()
        // Example: JSON with only suggestionId and completionState leaves mask at -1, so it goes
        // to the reflective branch. There the constructor generates the time and id.
        if (mask == 0xFFFFFFF9.toInt()) {
            // All parameters present - invoke the constructor directly
            return Event.Closure(
                adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                id = id as String,
                completionState = completionState
                    ?: throw Util.missingProperty("completionState", "completionState", reader),
                time = time as Time
            )
        } else {
            // The parameter list is the four declared types followed by the int mask and the
            // marker class that Kotlin default-argument constructors take.
            val localConstructor = this.constructorRef ?: Event.Closure::class.java.getDeclaredConstructor(
                String::class.java,
                Time::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            // time and id are passed as null when absent; their set mask bits make the constructor
            // substitute the defaults.
            return localConstructor.newInstance(
                adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                time,
                id,
                completionState ?: throw Util.missingProperty("completionState", "completionState", reader),
                mask,
                null
            )
        }
    }

    /**
     * Passing null throws a NullPointerException instead of writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Event.Closure?) {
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
        writer.name("completionState")
        completionStateAdapter.toJson(writer, value.completionState)
        writer.endObject()
    }

    override fun toString(): String = BillboardUtils.buildString(35, "GeneratedJsonAdapter(Event.Closure)")
}

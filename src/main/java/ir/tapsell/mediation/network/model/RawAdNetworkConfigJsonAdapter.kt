/*
 * Converts RawAdNetworkConfig to and from a JSON object with the keys name, appKey, appId and
 * timeout. fromJson accepts the keys in any order and skips unknown ones. It uses a bit mask to
 * record whether appId and timeout appeared. When both did, it calls the primary constructor;
 * otherwise it reflectively calls Kotlin's default-argument constructor so the absent ones take
 * their declared defaults. toJson writes all four keys in a fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class RawAdNetworkConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RawAdNetworkConfig>() {
    /**
     * The position of each name here is the index selectName returns, and the when branches in
     * fromJson depend on it, so reordering the list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "appKey", "appId", "timeout")
    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val appIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    private val timeoutAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "timeout")
    /**
     * Holds the reflective constructor after the first lookup so later calls skip reflection;
     * volatile makes a stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<RawAdNetworkConfig>? = null

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(RawAdNetworkConfig)") }

    override fun fromJson(reader: JsonReader): RawAdNetworkConfig {
        reader.beginObject()
        var name: String? = null
        var key: String? = null
        var id: String? = null
        var timeout: Time? = null
        // A set bit marks a parameter that should take its default. Bit 2 is appId and bit 3 is
        // timeout, and only those two bits are ever cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                1 -> key = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
                    "appKey", reader)
                2 -> {
                    // An explicit JSON null is accepted and still clears bit 2, so the constructor
                    // gets null rather than the default.
                    id = appIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    timeout = timeoutAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
                        "timeout", reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both defaulted parameters present: the primary constructor can be used directly.
        if (mask0 == 0xFFFFFFF3.toInt()) {
            return RawAdNetworkConfig(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                key = key ?: throw Util.missingProperty("key", "appKey", reader),
                id = id,
                timeout = timeout as Time,
            )
        } else {
            // Reached when appId or timeout was absent. For example, with only timeout present the
            // mask is -1 and 0xFFFFFFF7, which is 0xFFFFFFF7; bit 2 stays set, so appId takes its
            // default.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            RawAdNetworkConfig::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Time::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // The trailing null fills the marker parameter in the synthetic constructor's
            // signature, and mask0 tells that constructor which arguments to replace with
            // defaults.
            return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                key ?: throw Util.missingProperty("key", "appKey", reader),
                id,
                timeout,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: RawAdNetworkConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("appKey")
        nameAdapter.toJson(writer, value.key)
        writer.name("appId")
        appIdAdapter.toJson(writer, value.id)
        writer.name("timeout")
        timeoutAdapter.toJson(writer, value.timeout)
        writer.endObject()
    }
}

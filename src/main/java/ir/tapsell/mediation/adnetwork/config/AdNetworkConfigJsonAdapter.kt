/*
 * Reads and writes AdNetworkConfig as a JSON object with the keys name, appKey, appId and timeout,
 * passing each value to a Moshi adapter for its type. fromJson records in a bit mask which
 * defaulted fields were present. When both appId and timeout are present, it calls the primary
 * constructor. Otherwise it calls Kotlin's default-argument constructor through reflection and
 * caches that constructor for later calls.
 */
package ir.tapsell.mediation.adnetwork.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time

import java.lang.reflect.Constructor

class AdNetworkConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AdNetworkConfig>() {
    /**
     * Indices 0 to 3 select the branches in fromJson, so reordering these strings changes which
     * field each branch fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "appKey", "appId", "timeout")

    private val nameAdapter: JsonAdapter<AdNetwork.Name> =
            moshi.adapter(AdNetwork.Name::class.java, emptySet(), "name")

    private val keyAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "key")

    private val idAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "id")

    private val timeoutAdapter: JsonAdapter<Time> =
            moshi.adapter(Time::class.java, emptySet(), "timeout")

    @Volatile
    private var cachedConstructor: Constructor<AdNetworkConfig>? = null

    override fun fromJson(reader: JsonReader): AdNetworkConfig? {
        var name: AdNetwork.Name? = null
        var key: String? = null
        var id: String? = null
        var timeout: Time? = null
        // All bits start set, and reading appId clears bit 2 while reading timeout clears bit 3; a
        // bit still set tells the default-argument constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for name, appKey or timeout throws; only appId may be
                    // null.
                    name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                }
                1 -> {
                    key = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "appKey",
                            reader)
                }
                2 -> {
                    id = idAdapter.fromJson(reader)
                    // Cleared even when the value is null, and an explicit null gives the same
                    // null id as the default.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    timeout = timeoutAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "timeout", "timeout", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // -1 with bits 2 and 3 cleared is 0xfffffff3, meaning both appId and timeout were read, so
        // timeout is non-null here.
        if (mask0 == 0xfffffff3.toInt()) {
            return AdNetworkConfig(
                    name = name ?: throw Util.missingProperty("name", "name", reader),
                    key = key ?: throw Util.missingProperty("key", "appKey", reader),
                    id = id,
                    timeout = timeout!!)
        } else {
            // Example: with only timeout present, mask0 is 0xfffffff7; bit 2 stays set, so id
            // takes its default null and timeout keeps the value that was read.
            var localConstructor: Constructor<AdNetworkConfig>? = cachedConstructor
            if (localConstructor == null) {
                localConstructor = AdNetworkConfig::class.java.getDeclaredConstructor(
                        AdNetwork.Name::class.java,
                        String::class.java,
                        String::class.java,
                        Time::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.cachedConstructor = localConstructor
            }
            // name and key are required on both paths, and a missing one throws missingProperty;
            // the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    name ?: throw Util.missingProperty("name", "name", reader),
                    key ?: throw Util.missingProperty("key", "appKey", reader),
                    id,
                    timeout,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: AdNetworkConfig?) {
        // A null value throws; callers that need nulls wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all four keys in the same order as options; appId goes through idAdapter even
        // when it is null.
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("appKey")
        keyAdapter.toJson(writer, value.key)
        writer.name("appId")
        idAdapter.toJson(writer, value.id)
        writer.name("timeout")
        timeoutAdapter.toJson(writer, value.timeout)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(37) { append("GeneratedJsonAdapter(AdNetworkConfig)") }
    }
}

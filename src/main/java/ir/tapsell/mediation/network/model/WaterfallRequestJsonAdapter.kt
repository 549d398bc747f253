/*
 * Converts WaterfallRequest to and from a JSON object with the keys connectionType, carrier,
 * privacySettings and extraParams. fromJson reads the keys in any order and skips unknown ones. It
 * clears mask bits for privacySettings and extraParams as they appear. If both were seen, it calls
 * the data class constructor directly; otherwise it goes through a cached reflective
 * default-argument constructor so extraParams can fall back to its default. toJson always emits
 * the four keys in declaration order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WaterfallRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WaterfallRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("connectionType", "carrier",
        "privacySettings", "extraParams")
    private val connectionTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "connectionType")
    private val carrierAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "carrier")
    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
        moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")
    private val extraParamsAdapter: JsonAdapter<ExtraParams?> = moshi.adapter(ExtraParams::class.java,
        emptySet(), "extraParams")
    /**
     * Filled on the first fromJson call that misses a defaulted field and reused afterwards;
     * volatile lets other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<WaterfallRequest>? = null

    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(WaterfallRequest)") }

    override fun fromJson(reader: JsonReader): WaterfallRequest {
        reader.beginObject()
        var connectionType: String? = null
        var carrier: String? = null
        var privacySettings: PrivacySettings? = null
        var extraParams: ExtraParams? = null
        // Starts with every bit set. Bit 2 is cleared when privacySettings is read and bit 3 when
        // extraParams is read; connectionType and carrier never touch the mask.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> connectionType = connectionTypeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("connectionType", "connectionType", reader)
                // Carrier clears no bit. A JSON null and an absent key both leave it null, and
                // that null is passed unchanged on either constructor path.
                1 -> carrier = carrierAdapter.fromJson(reader)
                2 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    // A JSON null is read as null and still clears bit 3, so the constructor
                    // receives that null instead of applying the default.
                    extraParams = extraParamsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both privacySettings and extraParams present: the primary constructor can be used
        // directly.
        if (mask0 == 0xFFFFFFF3.toInt()) {
            return WaterfallRequest(
                connectionType = connectionType ?:
                        throw Util.missingProperty("connectionType", "connectionType", reader),
                carrier = carrier,
                privacySettings = privacySettings as PrivacySettings,
                extraParams = extraParams,
            )
        } else {
            // Reached when the mask differs from 0xFFFFFFF3. For example, privacySettings present
            // and extraParams absent gives -1 and 0xFFFFFFFB, which is 0xFFFFFFFB; bit 3 is still
            // set, so extraParams takes its default.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            WaterfallRequest::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, PrivacySettings::class.java, ExtraParams::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // connectionType is still checked for absence here. The final null fills the synthetic
            // constructor's marker parameter, and mask0 selects which parameters get defaults.
            return localConstructor.newInstance(
                connectionType ?: throw Util.missingProperty("connectionType", "connectionType",
                    reader),
                carrier,
                privacySettings,
                extraParams,
                mask0,
                null)
        }
    }

    /**
     * Keys are written in this fixed order whatever order they had when read, and each nullable
     * field is handed to its own adapter as is.
     */
    override fun toJson(writer: JsonWriter, value: WaterfallRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("connectionType")
        connectionTypeAdapter.toJson(writer, value.connectionType)
        writer.name("carrier")
        carrierAdapter.toJson(writer, value.carrier)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value.privacySettings)
        writer.name("extraParams")
        extraParamsAdapter.toJson(writer, value.extraParams)
        writer.endObject()
    }
}

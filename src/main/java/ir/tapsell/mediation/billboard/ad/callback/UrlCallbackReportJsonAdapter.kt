/*
 * Converts UrlCallbackReport to and from JSON with the keys suggestionId, tag, success and
 * message. fromJson collects the values into nullable locals plus a bit mask that records whether
 * message was present. With message present it calls the primary constructor. Otherwise it calls
 * Kotlin's synthetic defaults constructor, looked up by reflection and kept in constructorRef, so
 * message takes its declared default. toJson writes the four keys back.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import java.lang.reflect.Constructor

class UrlCallbackReportJsonAdapter(moshi: Moshi) : JsonAdapter<UrlCallbackReport>() {
    @Volatile
    private var constructorRef: Constructor<UrlCallbackReport>? = null
    /**
     * selectName returns 0 to 3 for these keys, which drives the branches below. Index 3 lines up
     * with bit 3 of mask0, the fourth constructor parameter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "tag", "success", "message")
    /**
     * "adId" only labels Moshi error messages. The same adapter also reads and writes tag.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "adId")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "success")
    /**
     * This adapter is typed String?, so "message": null is stored as null and raises no error.
     */
    private val messageAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")
    override fun fromJson(reader: JsonReader): UrlCallbackReport {
        reader.beginObject()
        var adId: String? = null
        var tag: String? = null
        var success: Boolean? = null
        var message: String? = null
        // Bit 3 is cleared once "message" was read, so its default value is not applied
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null suggestionId is reported under both the property name adId and the JSON
                // name.
                0 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "suggestionId", reader)
                1 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
                2 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                3 -> {
                    message = messageAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                -1 -> {
                    // Unknown keys are skipped, the name first, because selectName leaves it
                    // unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // (1 shl 3).inv() is -9, every bit set except bit 3. mask0 equals it exactly when
        // "message" was read, as in {"suggestionId":"a","tag":"t","success":true,"message":"ok"},
        // and the primary constructor is then used.
        if (mask0 == (1 shl 3).inv()) {
            val _result = UrlCallbackReport(
                adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                success = success ?: throw Util.missingProperty("success", "success", reader),
                message = message
            )
            return _result
        }
        // Reached when message was absent and mask0 is still -1. The synthetic constructor takes
        // the four fields, the mask and a DefaultConstructorMarker; set bits tell it which
        // parameters get their defaults.
        val localConstructor: Constructor<UrlCallbackReport> = this.constructorRef
            ?: UrlCallbackReport::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter. Missing required fields still throw
        // missingProperty while the arguments are evaluated, before the reflective call.
        return localConstructor.newInstance(
            adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
            tag ?: throw Util.missingProperty("tag", "tag", reader),
            success ?: throw Util.missingProperty("success", "success", reader),
            message,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: UrlCallbackReport?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("suggestionId")
        stringAdapter.toJson(writer, value.adId)
        writer.name("tag")
        stringAdapter.toJson(writer, value.tag)
        writer.name("success")
        // Only this call receives the name "message". The next line writes the message value with
        // no writer.name call of its own.
        BillboardUtils.writeField(value.success, booleanAdapter, writer, "message")
        messageAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = BillboardUtils.buildString(39, "GeneratedJsonAdapter(UrlCallbackReport)")
}

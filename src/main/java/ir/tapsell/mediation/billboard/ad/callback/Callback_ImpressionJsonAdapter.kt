/*
 * Reads and writes Callback.Impression as a JSON object with the keys tag, url, tryCount,
 * successReport and failureReport. fromJson matches each key by its position in the options table,
 * parses the value with the adapter for its type and keeps it in a nullable local. Once the object
 * ends, every field must have been seen before the Impression is built. toJson writes the fields
 * back in the same order.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.internal.BillboardUtils

internal class Callback_ImpressionJsonAdapter(moshi: Moshi) : JsonAdapter<Callback.Impression>() {
    /**
     * selectName returns the position of a key in this list, so the numbered branches in fromJson
     * follow this order. Reordering the strings without the branches would put values into the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tag",
        "url",
        "tryCount",
        "successReport",
        "failureReport"
    )
    /**
     * The "tag" argument only names the field in Moshi's error messages. The same String adapter
     * also reads and writes url.
     */
    private val tagAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")
    private val tryCountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tryCount")
    /**
     * One Boolean adapter serves both successReport and failureReport.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "successReport")

    override fun fromJson(reader: JsonReader): Callback.Impression {
        reader.beginObject()
        var tag: String? = null
        var url: String? = null
        var tryCount: Int? = null
        var successReport: Boolean? = null
        var failureReport: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any of the five keys throws at once. For example,
                // {"tag": null} fails here and never reaches the missing-property check.
                0 -> tag = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "tag", "tag", reader
                )
                1 -> url = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "url", "url", reader
                )
                2 -> tryCount = tryCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "tryCount", "tryCount", reader
                )
                3 -> successReport = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "successReport", "successReport", reader
                )
                4 -> failureReport = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "failureReport", "failureReport", reader
                )
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name and
                    // then its value are skipped to keep the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local null and throws here. Duplicate keys are
        // not rejected: the last value read wins.
        return Callback.Impression(
            tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            tryCount = tryCount ?: throw Util.missingProperty("tryCount", "tryCount", reader),
            successReport = successReport ?: throw Util.missingProperty("successReport", "successReport", reader),
            failureReport = failureReport ?: throw Util.missingProperty("failureReport", "failureReport", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Callback.Impression?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag")
        tagAdapter.toJson(writer, value.tag)
        writer.name("url")
        tagAdapter.toJson(writer, value.url)
        writer.name("tryCount")
        tryCountAdapter.toJson(writer, value.tryCount)
        writer.name("successReport")
        // Only this call receives the name "failureReport". The next line writes that field's
        // value with no writer.name call of its own.
        BillboardUtils.writeField(value.successReport, booleanAdapter, writer, "failureReport")
        booleanAdapter.toJson(writer, value.failureReport)
        writer.endObject()
    }

    override fun toString(): String = BillboardUtils.buildString(41, "GeneratedJsonAdapter(Callback.Impression)")
}

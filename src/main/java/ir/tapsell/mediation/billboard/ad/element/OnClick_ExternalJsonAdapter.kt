/*
 * Converts OnClick.External to and from a JSON object holding a single url string through Moshi's
 * streaming reader and writer. The string itself goes through a Moshi String adapter. Reading
 * matches names against a prebuilt option list, and writing emits only url.
 */
package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.internal.BillboardUtils

internal class OnClick_ExternalJsonAdapter(moshi: Moshi) : JsonAdapter<OnClick.External>() {

    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val urlAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "url"
    )

    override fun toString(): String =
        BillboardUtils.buildString(38, "GeneratedJsonAdapter(OnClick.External)")

    override fun fromJson(reader: JsonReader): OnClick.External {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the name's index in options, so 0 means url and -1 any other
            // name. For {"url":"a","x":1} the x pair is skipped and the result is External("a"). A
            // repeated url keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null fails here with unexpectedNull, whereas an absent key fails
                    // only after the loop, with missingProperty.
                    url = urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "url",
                        "url",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        return OnClick.External(
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OnClick.External?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("url")
        urlAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}

/*
 * Converts JSON objects with "portrait" and "landscape" keys into MediaSize and back. Both keys
 * are required, and both use one nested adapter for MediaOrientationSize. fromJson accepts them in
 * any order and skips unknown names. It checks for absence only after the object closes, so the
 * error names the first missing key, with portrait checked before landscape. toJson writes
 * portrait, then landscape.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.internal.BillboardUtils

internal class MediaSizeJsonAdapter(moshi: Moshi) : JsonAdapter<MediaSize>() {
    private val options = JsonReader.Options.of("portrait", "landscape")
    /**
     * A single adapter handles both orientations because they share one type.
     */
    private val orientationAdapter: JsonAdapter<MediaSize.MediaOrientationSize> = moshi.adapter(
        MediaSize.MediaOrientationSize::class.java, emptySet(), "portrait")
    override fun toString(): String = BillboardUtils.buildString(31,
        "GeneratedJsonAdapter(MediaSize)")

    override fun fromJson(reader: JsonReader): MediaSize {
        var portrait: MediaSize.MediaOrientationSize? = null
        var landscape: MediaSize.MediaOrientationSize? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    portrait = orientationAdapter.fromJson(reader)
                    // A JSON null fails here immediately, which is separate from a missing key
                    // reported after the loop.
                    if (portrait == null) {
                        throw Util.unexpectedNull("portrait", "portrait", reader)
                    }
                }

                1 -> {
                    landscape = orientationAdapter.fromJson(reader)
                    if (landscape == null) {
                        throw Util.unexpectedNull("landscape", "landscape", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"landscape": {...}} parses landscape without trouble but then fails here on
        // portrait.
        if (portrait == null) {
            throw Util.missingProperty("portrait", "portrait", reader)
        }
        if (landscape == null) {
            throw Util.missingProperty("landscape", "landscape", reader)
        }

        return MediaSize(portrait, landscape)
    }

    /**
     * Nested values go through the same orientation adapter, so their layout matches what fromJson
     * reads.
     */
    override fun toJson(writer: JsonWriter, value_: MediaSize?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("portrait")
        orientationAdapter.toJson(writer, value_.portrait)
        writer.name("landscape")
        orientationAdapter.toJson(writer, value_.landscape)
        writer.endObject()
    }
}

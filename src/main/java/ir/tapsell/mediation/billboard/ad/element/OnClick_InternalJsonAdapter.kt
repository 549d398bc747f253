/*
 * Converts OnClick.Internal to and from a JSON object holding a single action field, with the enum
 * value read and written by a Moshi adapter for OnClick.Internal.Action. Unknown names are
 * skipped, and the action key is required and must not be null.
 */
package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.internal.BillboardUtils

internal class OnClick_InternalJsonAdapter(moshi: Moshi) : JsonAdapter<OnClick.Internal>() {

    private val options: JsonReader.Options = JsonReader.Options.of("action")

    private val actionAdapter: JsonAdapter<OnClick.Internal.Action> = moshi.adapter(
        OnClick.Internal.Action::class.java,
        emptySet(), "action"
    )

    override fun toString(): String =
        BillboardUtils.buildString(38, "GeneratedJsonAdapter(OnClick.Internal)")

    override fun fromJson(reader: JsonReader): OnClick.Internal {
        var action: OnClick.Internal.Action? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is action; any other name yields -1 and its value is skipped, so
            // {"action":"MUTE","extra":true} gives Internal(MUTE).
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Moshi's enum adapter matches the string against the constant names, so a
                    // value such as "CLOSE" fails rather than falling back to NO_ACTION. An
                    // explicit null fails here, and a missing key fails after the loop.
                    action =
                        actionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "action",
                            "action",
                            reader
                        )
                }
            }
        }
        reader.endObject()
        return OnClick.Internal(
            action = action ?: throw Util.missingProperty("action", "action", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OnClick.Internal?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("action")
        actionAdapter.toJson(writer, value.action)
        writer.endObject()
    }
}

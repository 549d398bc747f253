/*
 * Reads and writes SidePosition as a JSON object with elementTag, elementSide and margin, using
 * Moshi's String, Side and primitive int adapters. All three keys are required and none may be
 * null, so there is no defaults mask or reflected constructor here. Unknown keys are skipped, and
 * writing always emits the three keys in that fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class Position_SidePositionJsonAdapter(moshi: Moshi) :
    JsonAdapter<Position.SidePosition>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("elementTag", "elementSide", "margin")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf(), "elementTag")

    private val elementSideAdapter: JsonAdapter<Position.Side> =
        moshi.adapter(Position.Side::class.java, setOf(), "elementSide")

    /**
     * This adapter is looked up for the primitive int type. The nullable marginReference below
     * still lets the reader tell a missing margin apart from 0.
     */
    private val integerAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, setOf(), "margin")

    override fun fromJson(reader: JsonReader): Position.SidePosition {
        // These stay null until their key is read, which is how a missing key is detected after
        // the loop.
        var tagReference: String? = null
        var sideReference: Position.Side? = null
        var marginReference: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null fails at once with unexpectedNull. That is a different
                    // error from the missingProperty raised when the key never appears.
                    tagReference = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("elementTag", "elementTag", reader)
                }

                1 -> {
                    sideReference = elementSideAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("elementSide", "elementSide", reader)
                }

                2 -> {
                    marginReference = integerAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("margin", "margin", reader)
                }
            }
        }
        reader.endObject()
        // These checks run only after endObject, so every key gets a chance to appear first. The
        // first absent field in tag, side, margin order is reported; for example, an object with
        // only margin reports elementTag.
        if (tagReference == null) {
            throw Util.missingProperty("elementTag", "elementTag", reader)
        }
        if (sideReference == null) {
            throw Util.missingProperty("elementSide", "elementSide", reader)
        }
        if (marginReference == null) {
            throw Util.missingProperty("margin", "margin", reader)
        }
        return Position.SidePosition(
            elementTag = tagReference,
            elementSide = sideReference,
            margin = marginReference,
        )
    }

    override fun toJson(writer: JsonWriter, value: Position.SidePosition?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("elementTag")
        stringAdapter.toJson(writer, value.elementTag)
        writer.name("elementSide")
        elementSideAdapter.toJson(writer, value.elementSide)
        writer.name("margin")
        integerAdapter.toJson(writer, value.margin)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Position.SidePosition)"
}

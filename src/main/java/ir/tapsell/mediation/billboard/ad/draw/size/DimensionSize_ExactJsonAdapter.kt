/*
 * Converts {"amount": n} to DimensionSize.Exact and back, with amount as an Int. Unlike the shape
 * adapters it has no default, so there is no bit mask or reflective constructor. amount must be
 * present and non-null, and unknown names are skipped.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.internal.BillboardUtils

internal class DimensionSize_ExactJsonAdapter(moshi: Moshi) : JsonAdapter<DimensionSize.Exact>() {
    private val options = JsonReader.Options.of("amount")
    private val amountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "amount")
    override fun toString(): String = BillboardUtils.buildString(41,
        "GeneratedJsonAdapter(DimensionSize.Exact)")

    override fun fromJson(reader: JsonReader): DimensionSize.Exact {
        var amount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    amount = amountAdapter.fromJson(reader)
                    // A JSON null fails here at once; an absent key is caught after the loop, and
                    // a repeated key keeps its last value.
                    if (amount == null) {
                        throw Util.unexpectedNull("amount", "amount", reader)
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
        // Reached when the object had no "amount" key, e.g. {} or {"other": 1}, and the error
        // names the missing property.
        if (amount == null) {
            throw Util.missingProperty("amount", "amount", reader)
        }
        return DimensionSize.Exact(amount)
    }

    /**
     * A null value throws here; callers that need nulls wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: DimensionSize.Exact?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        amountAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }
}

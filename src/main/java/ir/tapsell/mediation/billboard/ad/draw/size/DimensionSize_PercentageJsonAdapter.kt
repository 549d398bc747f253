/*
 * Converts {"amount": x} to DimensionSize.Percentage and back, reading amount as a Float. The flow
 * matches the exact-size adapter: loop over the names, keep amount, skip the rest, then require
 * amount once the object closes.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.internal.BillboardUtils

internal class DimensionSize_PercentageJsonAdapter(moshi: Moshi) : JsonAdapter<DimensionSize.Percentage>() {
    private val options = JsonReader.Options.of("amount")
    /**
     * This is a Float adapter, so a JSON integer such as 50 is read as 50.0f.
     */
    private val amountAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
        emptySet(), "amount")
    override fun toString(): String = BillboardUtils.buildString(46,
        "GeneratedJsonAdapter(DimensionSize.Percentage)")

    override fun fromJson(reader: JsonReader): DimensionSize.Percentage {
        var amount: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    amount = amountAdapter.fromJson(reader)
                    // Null is rejected here. The value is not range checked, so 150 or -5 passes
                    // through unchanged, and a repeated key keeps its last value.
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
        // Reached only when no "amount" key appeared, e.g. {} or an object holding only unknown
        // names.
        if (amount == null) {
            throw Util.missingProperty("amount", "amount", reader)
        }
        return DimensionSize.Percentage(amount)
    }

    override fun toJson(writer: JsonWriter, value_: DimensionSize.Percentage?) {
        // A null value throws here rather than writing a JSON null; nullSafe() is the way to allow
        // one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        amountAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }
}

/*
 * Converts AdRevenue to and from a JSON object with "amount", "precisionType" and "currencyCode".
 * Only precisionType has a Kotlin default, so it is the only field tracked in the bitmask. Missing
 * amount or currencyCode throws, and so does an explicit null for any field. A missing
 * precisionType sends construction through the reflectively found defaults constructor, which is
 * cached in constructorRef. toJson writes all three fields in a fixed order.
 */
package ir.tapsell.mediation.adnetwork.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader.Options as JsonOptions
import java.lang.reflect.Constructor

public class AdRevenueJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdRevenue>() {
    /**
     * Indices 0, 1 and 2 returned by selectName match the when branches below; -1 means an unknown
     * key.
     */
    private val options: JsonOptions = JsonOptions.of("amount", "precisionType",
            "currencyCode")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "amount")

    private val precisionTypeAdapter: JsonAdapter<RevenuePrecisionType> =
            moshi.adapter(RevenuePrecisionType::class.java, emptySet(), "precisionType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "currencyCode")

    @Volatile
    private var constructorRef: Constructor<AdRevenue>? = null

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): AdRevenue {
        var amount: Double? = null
        var precisionType: RevenuePrecisionType? = null
        var currencyCode: String? = null
        // Bit 1 stands for precisionType, the second constructor parameter; a set bit means "use
        // the default".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // amount and currencyCode do not touch the mask because they have no defaults;
                // their absence is caught after the loop instead.
                0 -> amount = doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("amount", "amount", reader)
                1 -> {
                    precisionType = precisionTypeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("precisionType", "precisionType", reader)
                    // Clearing bit 1 turns -1 into 0xfffffffd, the value checked after the loop.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> currencyCode = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("currencyCode", "currencyCode", reader)
            }
        }
        reader.endObject()
        // Example: {"amount":1.5,"precisionType":…,"currencyCode":"USD"} ends with mask0
        // 0xfffffffd and builds directly; without precisionType mask0 stays -1.
        return if (mask0 == 0xfffffffd.toInt()) {
            // The cast cannot fail here, because bit 1 is cleared only after precisionType has
            // been assigned a non-null value.
            AdRevenue(
                    amount = amount ?: throw Util.missingProperty("amount", "amount",
                    reader),
                    precisionType = precisionType as RevenuePrecisionType,
                    currencyCode = currencyCode ?: throw Util.missingProperty("currencyCode",
                    "currencyCode", reader)
                )
        } else {
            // Parameter types must match the synthetic constructor exactly: the three properties,
            // then the Int mask, then the marker.
            val localConstructor = constructorRef ?:
                AdRevenue::class.java.getDeclaredConstructor(
                    Double::class.java,
                    RevenuePrecisionType::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // precisionType is null on this path, and bit 1 set in mask0 makes the constructor
            // replace it with PRECISE; the trailing null fills the marker slot.
            localConstructor.newInstance(
                amount ?: throw Util.missingProperty("amount", "amount", reader),
                precisionType,
                currencyCode ?: throw Util.missingProperty("currencyCode", "currencyCode",
                        reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AdRevenue?) {
        // Null values are rejected; wrap the adapter with nullSafe() to allow them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        doubleAdapter.toJson(writer, value.amount)
        writer.name("precisionType")
        precisionTypeAdapter.toJson(writer, value.precisionType)
        writer.name("currencyCode")
        stringAdapter.toJson(writer, value.currencyCode)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(AdRevenue)") }
}

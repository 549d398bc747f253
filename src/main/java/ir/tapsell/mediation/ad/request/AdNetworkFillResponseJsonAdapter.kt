/*
 * Converts AdNetworkFillResponse to and from JSON by handing each property to a Moshi adapter
 * obtained once in the constructor. fromJson matches keys by index against options and records in
 * a bit mask which defaulted properties arrived. It then calls the primary constructor when all
 * four arrived, or else the defaults constructor, looked up by reflection and cached in
 * constructorRef. toJson writes all five keys in a fixed order.
 */
package ir.tapsell.mediation.ad.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

/**
 * Auto generated [JsonAdapter] for [AdNetworkFillResponse] class
 */
internal class AdNetworkFillResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdNetworkFillResponse>() {

    /**
     * The key order here fixes the indices 0 to 4 that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name", "status", "latency", "errorMessage", "subNetworksResponse"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val adNetworkFillStatusAdapter: JsonAdapter<AdNetworkFillStatus> =
        moshi.adapter(AdNetworkFillStatus::class.java, emptySet(), "status")

    private val timeAdapter: JsonAdapter<Time?> =
        moshi.adapter(Time::class.java, emptySet(), "latency")

    private val stringNullableAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    private val adNetworkFillResponsesAdapter: JsonAdapter<List<AdNetworkFillResponse>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            AdNetworkFillResponse::class.java
        ), emptySet(), "subNetworksResponse"
    )

    @Volatile
    private var constructorRef: Constructor<AdNetworkFillResponse>? = null

    override fun fromJson(reader: JsonReader): AdNetworkFillResponse {
        var name: String? = null
        var status: AdNetworkFillStatus? = null
        var latency: Time? = null
        var errorMessage: String? = null
        var subNetworksResponse: List<AdNetworkFillResponse>? = null
        // Every bit starts set, and bit i stands for constructor parameter i; a set bit makes the
        // defaults constructor use that parameter's default, so each defaulted property clears its
        // bit when read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra server fields
                    // do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for name throws here; an absent name is caught later by
                // missingProperty when the object is built.
                0 -> name =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader
                    )
                1 -> {
                    status =
                        adNetworkFillStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "status",
                            "status",
                            reader
                        )
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    // latency and errorMessage accept JSON null and still clear their bit, so an
                    // explicit null is passed through rather than defaulted.
                    latency = timeAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    errorMessage = stringNullableAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    subNetworksResponse = adNetworkFillResponsesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "subNetworksResponse",
                            "subNetworksResponse",
                            reader
                        )
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // -31 is -1 with bits 0x2, 0x4, 0x8 and 0x10 cleared, meaning status, latency,
        // errorMessage and subNetworksResponse all arrived; the two casts cannot fail because
        // those branches stored only non-null values.
        return if (mask == -31) {
            AdNetworkFillResponse(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                status = status as AdNetworkFillStatus,
                latency = latency,
                errorMessage = errorMessage,
                subNetworksResponse = subNetworksResponse as List<AdNetworkFillResponse>
            )
        } else {
            // Finds the defaults constructor, which takes the extra Int mask and the marker. The
            // volatile field lets threads reuse it; concurrent first calls may each look it up,
            // and the result is the same.
            val localConstructorRef = constructorRef ?: AdNetworkFillResponse::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    AdNetworkFillStatus::class.java,
                    Time::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { constructorRef = it }
            // Example: {"name":"a","latency":null} leaves mask = -1 & ~0x4 = -5. Bits 1, 3 and 4
            // stay set, so status becomes UNREACHED, errorMessage null and subNetworksResponse
            // empty. The trailing null fills the marker slot.
            localConstructorRef.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                status,
                latency,
                errorMessage,
                subNetworksResponse,
                mask,
                null
            )
        }
    }

    /**
     * A null value throws rather than writing JSON null; callers needing that wrap the adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AdNetworkFillResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("status")
        adNetworkFillStatusAdapter.toJson(writer, value_.status)
        // Null latency and errorMessage still get their key and go through their adapters; no
        // property is skipped.
        writer.name("latency")
        timeAdapter.toJson(writer, value_.latency)
        writer.name("errorMessage")
        stringNullableAdapter.toJson(writer, value_.errorMessage)
        writer.name("subNetworksResponse")
        adNetworkFillResponsesAdapter.toJson(writer, value_.subNetworksResponse)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdNetworkFillResponse)"
}

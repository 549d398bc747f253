/*
 * JSON-serialisable revenue record; precisionType defaults to PRECISE when omitted.
 */
package ir.tapsell.mediation.adnetwork.adapter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class AdRevenue(
    val amount :Double,
    val precisionType : RevenuePrecisionType = RevenuePrecisionType.PRECISE,
    val currencyCode: String
)

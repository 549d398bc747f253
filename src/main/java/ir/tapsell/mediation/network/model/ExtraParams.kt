/*
 * Carries two optional maps, one of boolean package flags and one of string developer parameters,
 * both defaulting to null.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtraParams(
    @Json(name = "packageParams") val packageParams: Map<String, Boolean>? = null,
    @Json(name = "developerParams") val developerParams: Map<String, String>? = null
)

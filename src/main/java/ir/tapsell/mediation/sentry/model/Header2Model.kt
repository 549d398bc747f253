/*
 * Pairs a type and a content type, which default to "event" and "application/json" when absent.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Header2Model(
    val type: String = "event",
    @Json(name = "content_type")
    val contentType: String = "application/json"
)

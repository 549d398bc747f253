package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * carrier and extraParams accept JSON null, while connectionType and privacySettings reject it.
 * A missing extraParams is null.
 */
@JsonClass(generateAdapter = true)
data class WaterfallRequest(
    @Json(name = "connectionType")
    val connectionType: String,
    @Json(name = "carrier")
    val carrier: String?,
    @Json(name = "privacySettings")
    val privacySettings: PrivacySettings,
    @Json(name = "extraParams")
    val extraParams: ExtraParams? = null,
)

/*
 * Request body carrying one required device description under the deviceInfo key.
 */
package ir.tapsell.mediation.core.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserIdRequest(
    @Json(name = "deviceInfo")
    val deviceInfo: DeviceInfoModel
)

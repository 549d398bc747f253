/*
 * Response body holding a single required user id string.
 */
package ir.tapsell.mediation.core.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserIdResponse(
    @Json(name = "userId")
    val userId: String
)

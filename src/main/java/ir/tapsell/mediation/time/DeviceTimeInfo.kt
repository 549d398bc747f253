/*
 * Holds device clock readings and time settings for Moshi serialization; both clock readings may
 * be null.
 */
package ir.tapsell.mediation.time

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceTimeInfo(
    val trustedTime: Long?,
    val ntpTime: Long?,
    val timezone: String,
    val autoTime: Boolean,
    val autoTimezone: Boolean
)

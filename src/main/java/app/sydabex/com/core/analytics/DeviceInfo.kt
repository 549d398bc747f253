/*
 * Carries the session-ping fields. platform, appVersion and appVersionCode take fixed defaults
 * unless a caller supplies them.
 */
package app.sydabex.com.core.analytics

data class DeviceInfo(
    val platform: String = "android",
    val appVersion: String = "1.1.0",
    val appVersionCode: Int = 110,
    val osVersion: String,
    val deviceModel: String,
    val deviceManufacturer: String,
    val locale: String,
    val installSource: String,
)

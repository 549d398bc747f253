/*
 * Gathers device details from DeviceInfoProvider, compares today's date and the app version code
 * with the markers stored in AppPreferences, and makes one trackSession call when either trigger
 * fires. Those two markers are the only shared state. They are read once each with first() and
 * written by setAnalyticsPing only after the call returns.
 */
package app.sydabex.com.core.analytics

import app.sydabex.com.core.network.MusicSaraApi
import app.sydabex.com.core.preferences.AppPreferences
import java.time.LocalDate
import kotlinx.coroutines.flow.first

/**
 * Posts a once-per-day "session ping" to the MusicSara backend. Fire-and-forget
 * by design: a failure here must NOT affect playback or any other feature, so
 * this swallows every exception and simply tries again next time.
 *
 * De-dup is once per calendar day, PLUS one extra trigger: a newer
 * [DeviceInfo.appVersionCode] is reported immediately as "app_update" even if
 * today's ping was already sent on an older version.
 *
 * The local ping day/version code is only written AFTER the request succeeds,
 * so a failed attempt is retried on the next app open instead of being lost.
 */
class AnalyticsRepository(
    private val api: MusicSaraApi,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val preferences: AppPreferences,
) {
    suspend fun reportSession() {
        runCatching {
            val deviceInfo = deviceInfoProvider.collect()
            // An ISO yyyy-MM-dd string in the device's default time zone, so the day boundary is
            // local midnight and plain string equality decides "same day".
            val today = LocalDate.now().toString()
            val lastPingDay = preferences.analyticsLastPingDay.first()
            val lastVersionCode = preferences.analyticsLastVersionCode.first()
            val currentVersionCode = deviceInfo.appVersionCode

            // A stored code of 0 never counts as an older version, so that case is sent as "open".
            // For example, stored 110 and current 111 gives "app_update", while stored 0 and
            // current 111 gives "open".
            val isNewerVersion = lastVersionCode != 0 && currentVersionCode > lastVersionCode
            val pingedTodayAlready = lastPingDay == today
            // Because runCatching is inline, this return leaves reportSession itself, and nothing
            // is sent or stored.
            if (pingedTodayAlready && !isNewerVersion) return

            val event = if (isNewerVersion) "app_update" else "open"
            val installId = preferences.installId()
            // If this throws, runCatching swallows the exception, so the markers below stay
            // unchanged and the next call tries again.
            api.trackSession(
                mapOf(
                    "install_uuid" to installId,
                    "event" to event,
                    "platform" to deviceInfo.platform,
                    "app_version" to deviceInfo.appVersion,
                    "app_version_code" to deviceInfo.appVersionCode.toString(),
                    "os_version" to deviceInfo.osVersion,
                    "device_model" to deviceInfo.deviceModel,
                    "device_manufacturer" to deviceInfo.deviceManufacturer,
                    "locale" to deviceInfo.locale,
                    "install_source" to deviceInfo.installSource,
                )
            )
            // Only persist the de-dup markers once the ping actually succeeded.
            preferences.setAnalyticsPing(today, deviceInfo.appVersionCode)
        }
    }
}

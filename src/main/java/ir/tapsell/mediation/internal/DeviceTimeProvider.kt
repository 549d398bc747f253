/*
 * Builds a DeviceTimeInfo from a cached synced clock value, a trusted client's epoch time, the
 * default time zone and the auto-time settings. Three cached longs are read from the sync task's
 * storage and wiped if, while the task is IDLE, they disagree with the current wall-to-boot clock
 * relation by a second or more. A background sync is scheduled when the last sync is older than
 * timeoutMs. With a usable cache the synced time is extrapolated with SystemClock.elapsedRealtime;
 * otherwise ntpTime is null. A STOPPED sync task makes the call throw IllegalStateException.
 */
package ir.tapsell.mediation.internal

import android.content.Context
import android.os.SystemClock
import android.provider.Settings
import ir.tapsell.mediation.clock.TapsellClock
import ir.tapsell.mediation.clock.internal.ClockReading
import ir.tapsell.mediation.clock.internal.ClockSession
import ir.tapsell.mediation.clock.internal.ClockSnapshot
import ir.tapsell.mediation.clock.internal.ClockStorage
import ir.tapsell.mediation.clock.internal.SyncState
import ir.tapsell.mediation.core.internal.TapsellExecutors
import ir.tapsell.mediation.time.DeviceTimeInfo
import ir.tapsell.mediation.core.utils.common.seconds
import kotlin.math.abs
import java.util.TimeZone

/**
 * Provides device clock information.
 */
class DeviceTimeProvider(
    val clock : TapsellClock,
    val context: Context
) {
    fun deviceTimeInfo(): DeviceTimeInfo {
        // The casts throw ClassCastException if lazyClock or the storage callback hold other
        // types.
        val clockSession = clock.lazyClock.value as ClockSession

        val syncTask   = clockSession.syncTask

        val state = syncTask.state.get()
        if (state == SyncState.STOPPED) throw IllegalStateException("Service already shutdown")

        val storage = syncTask.callback
        val cachedCurrentTime = (storage.value as ClockStorage).storage.getLong("clock_cached_current_time")
        val cachedElapsedTime = (storage.value as ClockStorage).storage.getLong("clock_cached_elapsed_time")
        val cachedOffset = (storage.value as ClockStorage).storage.getLong("clock_cached_offset")

        // A stored elapsed time of zero means nothing has been cached yet
        var cached: ClockSnapshot? =
            if (cachedElapsedTime == 0L) null else ClockSnapshot(cachedCurrentTime, cachedElapsedTime, cachedOffset)


        // Check for invalid cache
        if (syncTask.state.get() == SyncState.IDLE && cached != null) {
            // Cached and live wall-minus-boot offsets are compared; e.g. offsetMs 5000, delayMs
            // 2000 and live difference 2500 give 500, which keeps the cache.
            val calculatedOffset = cached.offsetMs - cached.delayMs - (System.currentTimeMillis() - SystemClock.elapsedRealtime())
            if (abs(calculatedOffset) >= 1000) {
                // Locking on storage keeps removal of the three keys from interleaving with other
                // code locking the same object.
                synchronized(storage) {
                    val clockStorage = (storage.value as ClockStorage).storage
                    clockStorage.remove("clock_cached_current_time")
                    clockStorage.remove("clock_cached_elapsed_time")
                    clockStorage.remove("clock_cached_offset")
                    cached = null
                }
            }
        }

        val result: ClockReading?
        if (cached == null) {
            // Time since the last sync is measured on the boot clock, so wall-clock changes do not
            // affect it.
            if (SystemClock.elapsedRealtime() - syncTask.lastSyncMs.get() >= syncTask.timeoutMs) {
                // Trigger sync if needed
                if (syncTask.state.get() == SyncState.STOPPED) throw IllegalStateException("Service already shutdown")
                // A task already SYNCING gets no second dispatch.
                if (syncTask.state.get() != SyncState.SYNCING) {
                    TapsellExecutors.ioExecutor.schedule(seconds(1L), LambdaDispatcher(syncTask, 10))
                }
            }
            // Without a cache, ntpTime is reported as null.
            result = null
        } else {
            // Time since the cached boot reading; the extra sync condition here also requires this
            // to reach pollIntervalMs.
            val elapsedTime = SystemClock.elapsedRealtime() - cached.delayMs
            if (elapsedTime >= syncTask.pollIntervalMs && SystemClock.elapsedRealtime() - syncTask.lastSyncMs.get() >= syncTask.timeoutMs) {
                // Trigger sync if needed
                if (syncTask.state.get() == SyncState.STOPPED) throw IllegalStateException("Service already shutdown")
                if (syncTask.state.get() != SyncState.SYNCING) {
                    TapsellExecutors.ioExecutor.schedule(seconds(1L), LambdaDispatcher(syncTask, 10))
                }
            }
            // Calculate current time
            val bootTime = cached.offsetMs + cached.timestampMs
            // Example: elapsedRealtime 10000, delayMs 4000, offsetMs 200, timestampMs 1000000 give
            // 6000 + 1000200 = 1006200.
            val currentTimeMillis = SystemClock.elapsedRealtime() - cached.delayMs + bootTime
            result = ClockReading(elapsedTime, currentTimeMillis)
        }

        val ntpTime   = result?.currentTimeMs
        // trustedTime is null when the clock source has no client.
        val unixEpochMillis  = clock.clockSource.client?.computeCurrentUnixEpochMillis()
        val timeZone         = TimeZone.getDefault().id
        // Both settings default to 0, so a missing setting reads as false.
        val isAutoTime       = Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME, 0) == 1
        val isAutoTimezone   = Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME_ZONE, 0) == 1

        return DeviceTimeInfo(
            trustedTime  = unixEpochMillis,
            ntpTime      = ntpTime,
            timezone     = timeZone,
            autoTime     = isAutoTime,
            autoTimezone = isAutoTimezone,
        )
    }
}

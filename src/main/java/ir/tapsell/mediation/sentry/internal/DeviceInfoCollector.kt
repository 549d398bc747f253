/*
 * Reads the device's total and available RAM and its low-memory flag from the system activity
 * service, afresh on each access.
 */
package ir.tapsell.mediation.sentry.internal

import android.app.ActivityManager
import android.content.Context
import ir.tapsell.mediation.core.utils.DeviceInfoHelper

/**
 * The device's memory, for sentry reports.
 */
class DeviceInfoCollector(val deviceInfoHelper: DeviceInfoHelper, private val context: Context) {

    class MemoryInfo(val totalRamCapacity: Long, val freeRamCapacity: Long, val lowMemory: Boolean)

    val memoryInfo: MemoryInfo?
        get() {
            /**
             * Null when the system service is missing, in which case memoryInfo is null instead of
             * failing.
             */
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                ?: return null
            val info = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(info)
            return MemoryInfo(info.totalMem, info.availMem, info.lowMemory)
        }
}

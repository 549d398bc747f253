package ir.tapsell.mediation.clock.internal

import ir.tapsell.mediation.clock.internal.ntp.NtpResponse

/**
 * Keeps the last time server answer in [value], the clock's storage, under [lock].
 */
class ClockTimeStore(val value: ClockStorage, private val lock: Any) {

    fun update(response: NtpResponse) {
        synchronized(lock) {
            val storage = value.storage
            storage.put("clock_cached_current_time", response.ntpTime + response.offset)
            storage.put("clock_cached_elapsed_time", response.elapsedRealtime)
            storage.put("clock_cached_offset", response.offset)
        }
    }
}

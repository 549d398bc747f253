package ir.tapsell.mediation.clock.internal.ntp

/**
 * A time server's answer: the device clock reading [ntpTime] when the answer came, the [offset] to
 * add to it for the server's time, and the [elapsedRealtime] at that moment.
 */
data class NtpResponse(val ntpTime: Long, val offset: Long, val elapsedRealtime: Long)

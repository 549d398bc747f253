package ir.tapsell.mediation.clock.internal.ntp

/** A time server gave no usable answer. */
class NTPSyncException(message: String) : Exception(message)

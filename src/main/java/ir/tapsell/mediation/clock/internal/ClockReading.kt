package ir.tapsell.mediation.clock.internal

/** A time read from the synchronized clock, and how long ago the clock was last synchronized. */
data class ClockReading(val elapsedMs: Long, val currentTimeMs: Long)

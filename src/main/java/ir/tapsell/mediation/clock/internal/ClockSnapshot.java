/*
 * Immutable holder for three millisecond values, an offset, a delay and a timestamp, set once at
 * construction.
 */
package ir.tapsell.mediation.clock.internal;

public final class ClockSnapshot {
    public final long offsetMs;
    public final long delayMs;
    public final long timestampMs;

    public ClockSnapshot(long offsetMs, long delayMs, long timestampMs) {
        this.offsetMs = offsetMs;
        this.delayMs = delayMs;
        this.timestampMs = timestampMs;
    }
}

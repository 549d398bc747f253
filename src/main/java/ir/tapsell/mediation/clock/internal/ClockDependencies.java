/*
 * Bundles the clock's storage wrapper and timeout settings so they travel as one constructor
 * argument.
 */
package ir.tapsell.mediation.clock.internal;

public final class ClockDependencies {
    public final ClockStorage storage;
    public final ClockTimeouts timeouts;

    public ClockDependencies(ClockStorage storage, ClockTimeouts timeouts) {
        this.storage = storage;
        this.timeouts = timeouts;
    }
}

/*
 * Wraps a sync task so callers can hold it as one session object.
 */
package ir.tapsell.mediation.clock.internal;


public final class ClockSession {
    public final ClockSyncTask syncTask;

    public ClockSession(ClockSyncTask clockSyncTask, Object initialCondition) {
        this.syncTask = clockSyncTask;
    }
}

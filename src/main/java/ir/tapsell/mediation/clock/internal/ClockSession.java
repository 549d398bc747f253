package ir.tapsell.mediation.clock.internal;

import androidx.collection.internal.Lock;

/**
 * Holds one sync task for its whole life; the reference is final.
 */
public final class ClockSession {
    public final ClockSyncTask syncTask;

    public ClockSession(ClockSyncTask clockSyncTask, Lock initialCondition) {
        this.syncTask = clockSyncTask;
    }
}

/*
 * Holds the core configuration together with fixed millisecond limits for clock requests and sync
 * scheduling.
 */
package ir.tapsell.mediation.clock.internal;

import ir.tapsell.mediation.core.internal.CoreConfig;

import ir.tapsell.mediation.core.utils.common.TimeKt;

public final class ClockTimeouts {
    /**
     * Converted once at class load: 6 s gives 6000, 5 s gives 5000, and each one-minute interval
     * gives 60000.
     */
    public final static long REQUEST_TIMEOUT_MS = TimeKt.seconds(6).toMillis();
    public final static long SHORT_TIMEOUT_MS = TimeKt.seconds(5).toMillis();
    public final static long SYNC_INTERVAL_MS = TimeKt.minutes(1).toMillis();
    public final static long RESYNC_INTERVAL_MS = TimeKt.minutes(1).toMillis();

    public final CoreConfig config;

    public ClockTimeouts(CoreConfig config) {
        this.config = config;
    }
}

/*
 * Carries what one time-sync run needs: an NTP client, a result store, a server list and
 * millisecond timing limits, plus two atomic fields that threads can read and update without
 * locks.
 */
package ir.tapsell.mediation.clock.internal;


import ir.tapsell.mediation.clock.internal.ntp.NtpClient;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class ClockSyncTask {
    public final NtpClient ntpClient;
    public final ClockTimeStore callback;
    public final List<String> servers;
    public final long timeoutMs;
    public final long retryDelayMs;
    public final long pollIntervalMs;
    public final long deadlineMs;
    /**
     * Starts IDLE; the atomic reference lets threads change the state atomically without holding a
     * lock.
     */
    public final AtomicReference<SyncState> state = new AtomicReference<>(SyncState.IDLE);
    /**
     * Starts at 0 before any sync is recorded; AtomicLong keeps reads and writes consistent across
     * threads.
     */
    public final AtomicLong lastSyncMs = new AtomicLong(0L);

    public ClockSyncTask(NtpClient ntpClient, Object caller, ClockTimeStore callback,
            List<String> servers, long timeoutMs, long retryDelayMs,
            long pollIntervalMs, long deadlineMs) {
        this.ntpClient = ntpClient;
        this.callback = callback;
        this.servers = servers;
        this.timeoutMs = timeoutMs;
        this.retryDelayMs = retryDelayMs;
        this.pollIntervalMs = pollIntervalMs;
        this.deadlineMs = deadlineMs;
    }
}

/*
 * Process-wide executors created once at class load: one computation thread, an io pool sized from
 * the CPU count, and one ui executor.
 */
package ir.tapsell.mediation.core.internal;

public abstract class TapsellExecutors {

    public static final TapsellExecutor computationExecutor;

    public static final TapsellExecutor ioExecutor;

    public static final TapsellExecutor uiExecutor;

    static {
        computationExecutor = new TapsellExecutor("computation thread", 1);
        // Twice the core count, capped at 8: 2 cores give 4, while 6 cores give 12, which is
        // capped to 8.
        int threadCount = 2 * Runtime.getRuntime().availableProcessors();
        ioExecutor = new TapsellExecutor("io thread", (threadCount > 8 ? 8 : threadCount));
        uiExecutor = new MainThreadExecutor("ui thread", 1);
    }
}

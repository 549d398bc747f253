/*
 * Wraps the shared core storage so clock code receives its own typed handle.
 */
package ir.tapsell.mediation.clock.internal;

import ir.tapsell.mediation.core.internal.TapsellStorage;

public final class ClockStorage {
    public final TapsellStorage storage;

    public ClockStorage(TapsellStorage storage) {
        this.storage = storage;
    }
}

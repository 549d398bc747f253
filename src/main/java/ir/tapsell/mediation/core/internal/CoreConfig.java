package ir.tapsell.mediation.core.internal;

import ir.tapsell.mediation.core.moshi.TapsellMoshi;

public final class CoreConfig extends StoredConfig {

    /**
     * Passes the key and storage straight to the superclass; every behaviour is inherited.
     */
    public CoreConfig(String key, TapsellStorage storage, TapsellMoshi moshi) {
        super(key, storage);
    }
}

package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.internal.StoredConfig;
import ir.tapsell.mediation.core.internal.TapsellStorage;

/**
 * The billboard module's config, kept in storage under its own key.
 */
public final class SharedStatement extends StoredConfig {

    public SharedStatement(String sql, TapsellStorage db) {
        super(sql, db);
    }
}

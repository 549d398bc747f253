package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.ad.SharedAdState;

import ir.tapsell.mediation.core.internal.TapsellStorage;
import ir.tapsell.mediation.core.moshi.TapsellMoshi;

/**
 * Passes its three arguments unchanged to the superclass.
 */
public final class SharedStatement extends SharedAdState {

    public SharedStatement(String sql, TapsellStorage db, TapsellMoshi moshi) {
        super(sql, db, moshi);
    }
}

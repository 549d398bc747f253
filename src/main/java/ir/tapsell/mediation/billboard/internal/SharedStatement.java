package ir.tapsell.mediation.billboard.internal;

import androidx.room.SharedSQLiteStatement;

import ir.tapsell.mediation.core.internal.TapsellStorage;
import ir.tapsell.mediation.core.moshi.TapsellMoshi;

/**
 * Passes its three arguments unchanged to the superclass.
 */
public final class SharedStatement extends SharedSQLiteStatement {

    public SharedStatement(String sql, TapsellStorage db, TapsellMoshi moshi) {
        super(sql, db, moshi);
    }
}

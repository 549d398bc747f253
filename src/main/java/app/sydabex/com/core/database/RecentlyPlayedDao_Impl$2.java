/*
 * Supplies Room with the SQL text for the recently-played deletes. One class covers both
 * statements and picks the text by the code given at construction; Room compiles each statement
 * once and reuses it.
 */
package app.sydabex.com.core.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RecentlyPlayedDao_Impl$2 extends SharedSQLiteStatement {
    // 0 deletes a single track, anything else clears the table
    public final int classId;

    public RecentlyPlayedDao_Impl$2(RoomDatabase database, int classId) {
        super(database);
        this.classId = classId;
    }

    @Override
    public final String createQuery() {
        switch (this.classId) {
            case 0:
                // The placeholder takes the track id, which the caller binds after acquiring the
                // statement.
                return "DELETE FROM recently_played WHERE trackId = ?";
            default:
                return "DELETE FROM recently_played";
        }
    }
}

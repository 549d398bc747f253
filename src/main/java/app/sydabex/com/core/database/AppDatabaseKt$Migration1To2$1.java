/*
 * Applies Room schema migrations from one class, choosing the SQL in migrate by classId. Step 0
 * adds download columns and a download_folders table seeded with 'mymusic'; step 1 adds source URL
 * and speed columns; step 2 creates recently_played; any other value creates api_cache.
 */
package app.sydabex.com.core.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AppDatabaseKt$Migration1To2$1 extends Migration
{
    // Selects which schema step this instance applies.
    public final int classId;

    /**
     * startVersion and endVersion go to Room; classId is unrelated to them, so each version range
     * must be paired with its matching step.
     */
    public AppDatabaseKt$Migration1To2$1(int startVersion, int endVersion, int classId) {
        super(startVersion, endVersion);
        this.classId = classId;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        switch (classId) {
            case 0:
                database.execSQL("ALTER TABLE downloads ADD COLUMN trackId TEXT NOT NULL DEFAULT ''");
                // NOT NULL columns added by ALTER TABLE need a default so existing rows get a
                // value; here they get 'mymusic', the folder inserted below.
                database.execSQL("ALTER TABLE downloads ADD COLUMN folderName TEXT NOT NULL DEFAULT 'mymusic'");
                // The column is nullable, so existing rows get NULL.
                database.execSQL("ALTER TABLE downloads ADD COLUMN sourcePostId INTEGER");
                database.execSQL("CREATE TABLE IF NOT EXISTS download_folders (\n    name TEXT NOT NULL PRIMARY KEY,\n    createdAt INTEGER NOT NULL,\n    updatedAt INTEGER NOT NULL\n)");
                // strftime('%s','now') gives epoch seconds, so times 1000 stores milliseconds;
                // INSERT OR IGNORE leaves an existing 'mymusic' row alone.
                database.execSQL("INSERT OR IGNORE INTO download_folders (name, createdAt, updatedAt)\nVALUES ('mymusic', strftime('%s','now') * 1000, strftime('%s','now') * 1000)");
                return;
            case 1:
                database.execSQL("ALTER TABLE downloads ADD COLUMN sourceUrl TEXT NOT NULL DEFAULT ''");
                database.execSQL("ALTER TABLE downloads ADD COLUMN speedBytesPerSec INTEGER NOT NULL DEFAULT 0");
                return;
            case 2:
                database.execSQL("CREATE TABLE IF NOT EXISTS recently_played (\n    trackId TEXT NOT NULL PRIMARY KEY,\n    title TEXT NOT NULL,\n    subtitle TEXT NOT NULL,\n    artworkUrl TEXT NOT NULL,\n    streamUrl TEXT NOT NULL,\n    downloadUrl TEXT NOT NULL,\n    playback_auto TEXT NOT NULL,\n    playback_quality320 TEXT NOT NULL,\n    playback_quality128 TEXT NOT NULL,\n    requiresVip INTEGER NOT NULL,\n    typeSlug TEXT NOT NULL,\n    sourcePostId INTEGER,\n    playedAt INTEGER NOT NULL\n)");
                return;
            // Any classId other than 0, 1 or 2 runs this branch, negatives included.
            default:
                database.execSQL("CREATE TABLE IF NOT EXISTS api_cache (\n    cacheKey TEXT NOT NULL PRIMARY KEY,\n    url TEXT NOT NULL,\n    tokenHash TEXT NOT NULL,\n    contentType TEXT NOT NULL,\n    body TEXT NOT NULL,\n    storedAt INTEGER NOT NULL\n)");
                return;
        }
    }
}

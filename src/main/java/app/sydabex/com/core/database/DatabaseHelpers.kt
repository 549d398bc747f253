/*
 * Drops Room's FTS content-sync triggers from a raw SQLite database and passes a query straight to
 * a Room database.
 */
package app.sydabex.com.core.database

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQuery

fun dropFtsSyncTriggers(db: SupportSQLiteDatabase) {
    // All trigger names are read and the cursor closed before any DROP runs, so nothing is dropped
    // while sqlite_master is still being read.
    val existingTriggers = buildList {
        db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
            while (cursor.moveToNext()) {
                add(cursor.getString(0))
            }
        }
    }
    existingTriggers.forEach { triggerName ->
        if (triggerName.startsWith("room_fts_content_sync_")) {
            db.execSQL("DROP TRIGGER IF EXISTS $triggerName")
        }
    }
}

fun query(db: RoomDatabase, sqLiteQuery: SupportSQLiteQuery): Cursor = db.query(sqLiteQuery)

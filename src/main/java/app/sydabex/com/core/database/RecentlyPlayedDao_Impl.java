package app.sydabex.com.core.database;

import androidx.room.RoomDatabase;
import androidx.work.impl.model.WorkTagDao_Impl$1;

/**
 * Holds one database and the statements bound to it. Each statement is built once here and shared
 * by every call on this DAO instance.
 */
public final class RecentlyPlayedDao_Impl {
    public static final RecentlyPlayedDao_Impl$Companion Companion = new RecentlyPlayedDao_Impl$Companion();
    public final RoomDatabase __db;
    public final WorkTagDao_Impl$1 __insertionAdapterOfRecentlyPlayedEntity;
    public final RecentlyPlayedDao_Impl$2 __preparedStmtOfDelete;
    public final RecentlyPlayedDao_Impl$2 __preparedStmtOfClear;

    public RecentlyPlayedDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecentlyPlayedEntity = new WorkTagDao_Impl$1(__db, 10);
        // Mode 0 is the delete-one statement and mode 1 clears the table.
        this.__preparedStmtOfDelete = new RecentlyPlayedDao_Impl$2(__db, 0);
        this.__preparedStmtOfClear = new RecentlyPlayedDao_Impl$2(__db, 1);
    }
}

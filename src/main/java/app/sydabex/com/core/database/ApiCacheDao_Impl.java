package app.sydabex.com.core.database;

import android.database.Cursor;

import androidx.compose.runtime.Anchor$$ExternalSyntheticOutline0;
import androidx.room.CoroutinesRoom$Companion$execute$2;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.TransactionElement;
import androidx.work.impl.model.WorkSpecDao_Impl$25;
import androidx.work.impl.model.WorkTagDao_Impl$1;
import androidx.work.impl.model.WorkTagDao_Impl$2;

import app.sydabex.com.feature.profile.ProfileViewModel$logout$1;

import java.util.TreeMap;

import kotlin.ExceptionsKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.JobKt;

/**
 * Room data access for the api_cache table.
 */
public final class ApiCacheDao_Impl {

    public static final ApiCacheDao_Impl$Companion Companion = new ApiCacheDao_Impl$Companion();
    public final RoomDatabase __db;
    public final WorkTagDao_Impl$1 __insertionAdapterOfApiCacheEntity;
    public final WorkTagDao_Impl$2 __preparedStmtOfDeleteForToken;
    public final WorkTagDao_Impl$2 __preparedStmtOfDeleteOlderThan;
    public final WorkTagDao_Impl$2 __preparedStmtOfTrimTo;

    public ApiCacheDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfApiCacheEntity = new WorkTagDao_Impl$1(roomDatabase, 7);
        this.__preparedStmtOfDeleteOlderThan = new WorkTagDao_Impl$2(roomDatabase, 21);
        this.__preparedStmtOfTrimTo = new WorkTagDao_Impl$2(roomDatabase, 22);
        this.__preparedStmtOfDeleteForToken = new WorkTagDao_Impl$2(roomDatabase, 23);
        new WorkTagDao_Impl$2(roomDatabase, 24);
    }

    /**
     * Inside an already open transaction, the work runs directly on the calling thread. Otherwise
     * it runs on Room's transaction dispatcher and may suspend the caller.
     */
    public final Object deleteForToken(String str, ProfileViewModel$logout$1 continuation) {
        WorkSpecDao_Impl$25 workSpecDao_Impl$25 = new WorkSpecDao_Impl$25(this, 1, str);
        RoomDatabase roomDatabase = this.__db;
        Object result;
        if (roomDatabase.isOpenInternal() && roomDatabase.inTransaction()) {
            workSpecDao_Impl$25.call();
            result = Unit.INSTANCE;
        } else {
            Anchor$$ExternalSyntheticOutline0.m(continuation.getContext().get(TransactionElement.Key));
            result = JobKt.withContext(Room.getTransactionDispatcher(roomDatabase), new CoroutinesRoom$Companion$execute$2(workSpecDao_Impl$25, null), continuation);
        }
        // A suspended result is passed back so the coroutine can resume later. Any other result
        // means the work has finished.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the row with the given cacheKey, or null if there is none. This is a blocking call,
     * and the assert rejects use inside a suspending transaction.
     */
    public final ApiCacheEntity get(String str) {
        TreeMap treeMap = RoomSQLiteQuery.queryPool;
        // cacheKey is the primary key, so at most one row can match.
        RoomSQLiteQuery queryPool = Room.acquire(1, "SELECT * FROM api_cache WHERE cacheKey = ? LIMIT 1");
        queryPool.bindString(1, str);
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor query = DatabaseHelpersKt.query(roomDatabase, queryPool);
        try {
            // Columns are looked up by name, so their order in the table does not matter. A
            // missing column throws.
            int columnIndexOrThrow = ExceptionsKt.getColumnIndexOrThrow(query, "cacheKey");
            int columnIndexOrThrow2 = ExceptionsKt.getColumnIndexOrThrow(query, "url");
            int columnIndexOrThrow3 = ExceptionsKt.getColumnIndexOrThrow(query, "tokenHash");
            int columnIndexOrThrow4 = ExceptionsKt.getColumnIndexOrThrow(query, "contentType");
            int columnIndexOrThrow5 = ExceptionsKt.getColumnIndexOrThrow(query, "body");
            int columnIndexOrThrow6 = ExceptionsKt.getColumnIndexOrThrow(query, "storedAt");
            if (query.moveToFirst()) {
                String string = query.getString(columnIndexOrThrow);
                String string2 = query.getString(columnIndexOrThrow2);
                String string3 = query.getString(columnIndexOrThrow3);
                String string4 = query.getString(columnIndexOrThrow4);
                String string5 = query.getString(columnIndexOrThrow5);
                long j = query.getLong(columnIndexOrThrow6);
                return new ApiCacheEntity(string, string2, string3, string4, string5, j);
            }
            return null;
        } finally {
            query.close();
            queryPool.release();
        }
    }
}

/*
 * Stores, reads and prunes cached server answers in the api_cache table through Room. Every write
 * runs in its own transaction. put, deleteOlderThan, trimTo and get block the caller and assert
 * that no suspending transaction is open, while deleteForToken suspends instead. The delete
 * statements are built once in init, then acquired and released around each use. Rows are found by
 * cacheKey, and tokenHash lets all rows of one session be removed together.
 */
package app.sydabex.com.core.database

import android.database.Cursor

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

import java.util.concurrent.Callable

public class ApiCacheDao_Impl(
  __db: RoomDatabase,
) {
  public val __db: RoomDatabase

  /**
   * Uses INSERT OR REPLACE, so a put whose cacheKey already exists overwrites that row. The bind
   * positions 1 to 6 must follow the column order in the query.
   */
  public val __insertionAdapterOfApiCacheEntity: EntityInsertionAdapter<ApiCacheEntity>

  public val __preparedStmtOfDeleteOlderThan: SharedSQLiteStatement

  public val __preparedStmtOfTrimTo: SharedSQLiteStatement

  public val __preparedStmtOfDeleteForToken: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfApiCacheEntity = object : EntityInsertionAdapter<ApiCacheEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `api_cache` (`cacheKey`,`url`,`tokenHash`,`contentType`,`body`,`storedAt`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: ApiCacheEntity) {
        statement.bindString(1, entity.cacheKey)
        statement.bindString(2, entity.url)
        statement.bindString(3, entity.tokenHash)
        statement.bindString(4, entity.contentType)
        statement.bindString(5, entity.body)
        statement.bindLong(6, entity.storedAt)
      }
    }
    // The comparison is strict, so a row stored exactly at the cutoff survives.
    this.__preparedStmtOfDeleteOlderThan = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM api_cache WHERE storedAt < ?"
    }
    // Keeps the newest rows by storedAt.
    this.__preparedStmtOfTrimTo = object : SharedSQLiteStatement(__db) {
      // The subquery keeps the [count] newest keys and deletes the rest. For example, with five
      // rows and count 3, the two oldest are removed. With count 0, LIMIT 0 selects nothing, so
      // every row is deleted. Rows tied on storedAt at the boundary have no defined order.
      public override fun createQuery(): String =
          "DELETE FROM api_cache WHERE cacheKey NOT IN (SELECT cacheKey FROM api_cache ORDER BY storedAt DESC LIMIT ?)"
    }
    this.__preparedStmtOfDeleteForToken = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM api_cache WHERE tokenHash = ?"
    }
  }

  /**
   * Blocking; stores the row, replacing one with the same cacheKey.
   */
  public fun put(entity: ApiCacheEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfApiCacheEntity.insert(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /** Blocking; drops the rows stored before [cutoff] (epoch milliseconds). */
  public fun deleteOlderThan(cutoff: Long) {
    runUpdate(__preparedStmtOfDeleteOlderThan) { it.bindLong(1, cutoff) }
  }

  /** Blocking; keeps only the [count] newest rows. */
  public fun trimTo(count: Int) {
    runUpdate(__preparedStmtOfTrimTo) { it.bindLong(1, count.toLong()) }
  }

  /**
   * Binds the arguments before opening the transaction. If the update throws, endTransaction runs
   * without setTransactionSuccessful and rolls back. The outer finally always returns the shared
   * statement so it can be acquired again.
   */
  private fun runUpdate(shared: SharedSQLiteStatement, bindArgs: (SupportSQLiteStatement) -> Unit) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = shared.acquire()
    bindArgs(_stmt)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      shared.release(_stmt)
    }
  }

  /**
   * Passing true runs the callable as a transaction through Room's coroutine support, so callers
   * can await it. The body repeats runUpdate's acquire, transaction and release steps inline.
   */
  public suspend fun deleteForToken(tokenHash: String): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteForToken.acquire()
      _stmt.bindString(1, tokenHash)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteForToken.release(_stmt)
      }
    }
  })

  public fun `get`(cacheKey: String): ApiCacheEntity? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM api_cache WHERE cacheKey = ? LIMIT 1", 1)
    _statement.bindString(1, cacheKey)
    __db.assertNotSuspendingTransaction()
    // Columns are looked up by name, so the table's column order does not matter, and a missing
    // column throws. Only the first row is read; no match returns null. The cursor and the pooled
    // query are released in finally even when reading fails.
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _columnIndexOfCacheKey: Int = getColumnIndexOrThrow(_cursor, "cacheKey")
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
      val _columnIndexOfTokenHash: Int = getColumnIndexOrThrow(_cursor, "tokenHash")
      val _columnIndexOfContentType: Int = getColumnIndexOrThrow(_cursor, "contentType")
      val _columnIndexOfBody: Int = getColumnIndexOrThrow(_cursor, "body")
      val _columnIndexOfStoredAt: Int = getColumnIndexOrThrow(_cursor, "storedAt")
      if (_cursor.moveToFirst()) {
        return ApiCacheEntity(
          _cursor.getString(_columnIndexOfCacheKey),
          _cursor.getString(_columnIndexOfUrl),
          _cursor.getString(_columnIndexOfTokenHash),
          _cursor.getString(_columnIndexOfContentType),
          _cursor.getString(_columnIndexOfBody),
          _cursor.getLong(_columnIndexOfStoredAt),
        )
      }
      return null
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  public companion object {
    /** This DAO needs no type converters. */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}

/*
 * Writes, deletes and reads recently played tracks in the recently_played table through Room. Each
 * write runs inside CoroutinesRoom.execute with its own begin, commit and end around the
 * statement. Each read acquires a fresh RoomSQLiteQuery and hands it to a callable that maps the
 * rows. getAll and recentTrackIds run once, while observeAll reruns whenever the table changes.
 */
package app.sydabex.com.core.database

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement

import java.util.concurrent.Callable

import kotlinx.coroutines.flow.Flow

/**
 * Holds one database and the statements bound to it. Each statement is built once here and shared
 * by every call on this DAO instance.
 */
public class RecentlyPlayedDao_Impl(
  @JvmField public val __db: RoomDatabase,
) {
  /** INSERT OR REPLACE: playing a track again replaces its row and moves it to the front. */
  public val __insertionAdapterOfRecentlyPlayedEntity: EntityInsertionAdapter<RecentlyPlayedEntity> =
      object : EntityInsertionAdapter<RecentlyPlayedEntity>(__db) {
    // The thirteen placeholders match the bind indices below by position, and the last three hold
    // the playbackUrls fields.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `recently_played` (`trackId`,`title`,`subtitle`,`artworkUrl`,`streamUrl`,`downloadUrl`,`requiresVip`,`typeSlug`,`sourcePostId`,`playedAt`,`playback_auto`,`playback_quality320`,`playback_quality128`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: RecentlyPlayedEntity) {
      statement.bindString(1, entity.trackId)
      statement.bindString(2, entity.title)
      statement.bindString(3, entity.subtitle)
      statement.bindString(4, entity.artworkUrl)
      statement.bindString(5, entity.streamUrl)
      statement.bindString(6, entity.downloadUrl)
      // requiresVip is stored as an integer, so true binds 1L and false binds 0L.
      statement.bindLong(7, if (entity.requiresVip) 1L else 0L)
      statement.bindString(8, entity.typeSlug)
      // sourcePostId is the only nullable field. Copying it to a local lets the null check
      // smart-cast it, and null is bound as SQL NULL.
      val _tmpSourcePostId: Long? = entity.sourcePostId
      if (_tmpSourcePostId == null) {
        statement.bindNull(9)
      } else {
        statement.bindLong(9, _tmpSourcePostId)
      }
      statement.bindLong(10, entity.playedAt)
      statement.bindString(11, entity.playbackUrls.auto)
      statement.bindString(12, entity.playbackUrls.quality320)
      statement.bindString(13, entity.playbackUrls.quality128)
    }
  }

  // Mode 0 is the delete-one statement and mode 1 clears the table.
  public val __preparedStmtOfDelete: `RecentlyPlayedDao_Impl$2` = `RecentlyPlayedDao_Impl$2`(__db, 0)

  public val __preparedStmtOfClear: `RecentlyPlayedDao_Impl$2` = `RecentlyPlayedDao_Impl$2`(__db, 1)

  /**
   * The true flag runs the callable in a transaction. The row is committed only when
   * setTransactionSuccessful is reached before endTransaction, so an exception during insert rolls
   * it back.
   */
  public suspend fun insert(entity: RecentlyPlayedEntity): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfRecentlyPlayedEntity.insert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * A trackId with no matching row deletes nothing.
   */
  public suspend fun delete(trackId: String): Unit = runStatement(__preparedStmtOfDelete) { it.bindString(1, trackId) }

  public suspend fun clear(): Unit = runStatement(__preparedStmtOfClear) {}

  /**
   * The shared statement is released in the outer finally, after the transaction has ended,
   * whether or not the update succeeded.
   */
  private suspend fun runStatement(
    shared: `RecentlyPlayedDao_Impl$2`,
    bindArgs: (SupportSQLiteStatement) -> Unit,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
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
  })

  /** Every row, most recently played first. */
  public suspend fun getAll(): List<RecentlyPlayedEntity> {
    // The false flag runs the query outside a transaction, and the callable receives the acquired
    // statement and produces the list.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM recently_played ORDER BY playedAt DESC", 0)
    return CoroutinesRoom.execute(__db, false, null,
        `RecentlyPlayedDao_Impl$getAll$2`(this, _statement, 0) as Callable<List<RecentlyPlayedEntity>>)
  }

  /** Every row, most recently played first, again after each change to the table. */
  public fun observeAll(): Flow<List<RecentlyPlayedEntity>> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM recently_played ORDER BY playedAt DESC", 0)
    // The table array tells Room what to watch. Each change to recently_played reruns the callable
    // and emits a new list.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("recently_played"),
        `RecentlyPlayedDao_Impl$getAll$2`(this, _statement, 1) as Callable<List<RecentlyPlayedEntity>>)
  }

  /** The ids of the [limit] most recently played tracks. */
  public suspend fun recentTrackIds(limit: Int): List<String> {
    // With limit 5, at most five ids are returned, fewer if the table has fewer rows. In SQLite a
    // negative LIMIT removes the bound.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT trackId FROM recently_played ORDER BY playedAt DESC LIMIT ?", 1)
    _statement.bindLong(1, limit.toLong())
    return CoroutinesRoom.execute(__db, false, null,
        `RecentlyPlayedDao_Impl$getAll$2`(this, _statement, 3) as Callable<List<String>>)
  }

  public companion object {
    /** This DAO needs no type converters. */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}

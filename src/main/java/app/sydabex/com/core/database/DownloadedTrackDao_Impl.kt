/*
 * Implements DownloadedTrackDao over a Room database with two tables: downloads, addressed by
 * remoteUrl, and download_folders, addressed by name. Writes go either through insertion adapters
 * or through shared prepared statements built once in init, and each write runs in its own
 * transaction through CoroutinesRoom.execute. Reads bind their arguments into a pooled
 * RoomSQLiteQuery and map cursor columns by name into entities. Single lookups return the first
 * row or null, while getFolders, getTracks and getAll return Flows that re-run their query
 * whenever the observed table changes. The markMissing, delete and getFolder paths run in separate
 * Callable classes that read this instance's public fields, so those fields must stay reachable
 * from them.
 */
package app.sydabex.com.core.database

import android.database.Cursor
import android.os.CancellationSignal

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

import java.util.concurrent.Callable

import kotlinx.coroutines.flow.Flow

/**
 * Takes the RoomDatabase that every adapter, shared statement and query in the class binds to.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
public class DownloadedTrackDao_Impl(
  __db: RoomDatabase,
) : DownloadedTrackDao {
  /**
   * Used for transactions and cursor queries here and, directly, by the separate Callable classes.
   */
  public val __db: RoomDatabase

  /**
   * Writes all 18 columns with INSERT OR REPLACE. If the new row conflicts with a unique
   * constraint, the old row is deleted and replaced whole, not merged field by field.
   */
  public val __insertionAdapterOfDownloadedTrackEntity: EntityInsertionAdapter<DownloadedTrackEntity>

  public val __insertionAdapterOfDownloadFolderEntity: EntityInsertionAdapter<DownloadFolderEntity>

  /**
   * Each SharedSQLiteStatement hands out a reusable compiled statement. Every acquire must be
   * paired with a release in a finally block so that later calls can reuse it.
   */
  public val __preparedStmtOfMarkMissing: SharedSQLiteStatement

  public val __preparedStmtOfUpdateLocation: SharedSQLiteStatement

  public val __preparedStmtOfDelete: SharedSQLiteStatement

  public val __preparedStmtOfDeleteFolder: SharedSQLiteStatement
  /**
   * Each createQuery only supplies SQL text. The statement itself is prepared when it is first
   * acquired, so building all of them here does no database work.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfDownloadedTrackEntity = object :
        EntityInsertionAdapter<DownloadedTrackEntity>(__db) {
      // The column order here fixes the bind indices 1 to 18 in bind below. A new column needs a
      // new placeholder and a matching bind at the same position.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `downloads` (`remoteUrl`,`trackId`,`title`,`albumTitle`,`artistNames`,`artworkUrl`,`localPath`,`folderName`,`sourcePostId`,`sourceUrl`,`status`,`progress`,`bytesDownloaded`,`bytesTotal`,`speedBytesPerSec`,`workId`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: DownloadedTrackEntity) {
        statement.bindString(1, entity.remoteUrl)
        statement.bindString(2, entity.trackId)
        statement.bindString(3, entity.title)
        statement.bindString(4, entity.albumTitle)
        statement.bindString(5, entity.artistNames)
        statement.bindString(6, entity.artworkUrl)
        statement.bindString(7, entity.localPath)
        statement.bindString(8, entity.folderName)
        // sourcePostId and workId are the only nullable fields, so they get an explicit SQL NULL
        // instead of a value.
        val _tmpSourcePostId: Long? = entity.sourcePostId
        if (_tmpSourcePostId == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpSourcePostId)
        }
        statement.bindString(10, entity.sourceUrl)
        statement.bindString(11, entity.status)
        // Float progress is widened to Double for binding, so 0.5f is stored as 0.5.
        statement.bindDouble(12, entity.progress.toDouble())
        statement.bindLong(13, entity.bytesDownloaded)
        statement.bindLong(14, entity.bytesTotal)
        statement.bindLong(15, entity.speedBytesPerSec)
        val _tmpWorkId: String? = entity.workId
        if (_tmpWorkId == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmpWorkId)
        }
        statement.bindLong(17, entity.createdAt)
        statement.bindLong(18, entity.updatedAt)
      }
    }
    this.__insertionAdapterOfDownloadFolderEntity = object :
        EntityInsertionAdapter<DownloadFolderEntity>(__db) {
      // A conflicting folder row is replaced entirely, so an upsert with an existing name also
      // overwrites its createdAt with the value passed in.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `download_folders` (`name`,`createdAt`,`updatedAt`) VALUES (?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: DownloadFolderEntity) {
        statement.bindString(1, entity.name)
        statement.bindLong(2, entity.createdAt)
        statement.bindLong(3, entity.updatedAt)
      }
    }
    this.__preparedStmtOfMarkMissing = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Placeholder 1 is updatedAt and placeholder 2 is remoteUrl. Progress and speed reset to
        // 0, while localPath, folderName and the byte counters are left as they were.
        val _query: String = "UPDATE downloads SET status = 'MISSING', progress = 0, speedBytesPerSec = 0, updatedAt = ? WHERE remoteUrl = ?"
        return _query
      }
    }
    this.__preparedStmtOfUpdateLocation = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Moves a track and marks it finished in one statement. Placeholders are folderName,
        // localPath, updatedAt, then remoteUrl, and the byte counters are not touched.
        val _query: String = """
            UPDATE downloads
            SET folderName = ?, localPath = ?, status = 'COMPLETED', progress = 1,
                speedBytesPerSec = 0, updatedAt = ?
            WHERE remoteUrl = ?
            """.trimIndent()
        return _query
      }
    }
    this.__preparedStmtOfDelete = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Deleting a remoteUrl that has no row changes nothing and raises no error.
        val _query: String = "DELETE FROM downloads WHERE remoteUrl = ?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteFolder = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Removes only the folder row. Rows in downloads that name this folder are not touched by
        // this statement.
        val _query: String = "DELETE FROM download_folders WHERE name = ?"
        return _query
      }
    }
  }

  /**
   * Runs on Room's write executor. If insert throws, setTransactionSuccessful is skipped and
   * endTransaction rolls the insert back.
   */
  public override suspend fun upsert(entity: DownloadedTrackEntity): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfDownloadedTrackEntity.insert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun upsertFolder(entity: DownloadFolderEntity): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfDownloadFolderEntity.insert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The callable takes updatedAt before remoteUrl, matching the placeholder order of the MISSING
   * update.
   */
  public override suspend fun markMissing(remoteUrl: String, updatedAt: Long): Unit =
      CoroutinesRoom.execute(__db, true, DownloadedTrackMarkMissingCallable(this, updatedAt, remoteUrl))

  public override suspend fun updateLocation(
    remoteUrl: String,
    folderName: String,
    localPath: String,
    updatedAt: Long,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The statement is released in the outer finally, so it goes back for reuse even when the
      // update or the commit throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateLocation.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, folderName)
      _argIndex = 2
      _stmt.bindString(_argIndex, localPath)
      _argIndex = 3
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 4
      _stmt.bindString(_argIndex, remoteUrl)
      try {
        __db.beginTransaction()
        try {
          // The count of affected rows is discarded, so an unknown remoteUrl quietly updates
          // nothing.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateLocation.release(_stmt)
      }
    }
  })

  public override suspend fun delete(remoteUrl: String): Unit =
      CoroutinesRoom.execute(__db, true, DownloadedTrackDeleteCallable(this, remoteUrl))

  public override suspend fun deleteFolder(name: String): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteFolder.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, name)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteFolder.release(_stmt)
      }
    }
  })

  /**
   * The query is bound outside the callable. The CancellationSignal lets a cancelled coroutine
   * stop the running query, and false means no surrounding transaction.
   */
  public override suspend fun getByRemoteUrl(remoteUrl: String): DownloadedTrackEntity? {
    val _sql: String = "SELECT * FROM downloads WHERE remoteUrl = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, remoteUrl)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<DownloadedTrackEntity?> {
      public override fun call(): DownloadedTrackEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Columns are looked up by name once per cursor, and getColumnIndexOrThrow throws if
          // SELECT * no longer returns a column the entity needs.
          val _columnIndexOfRemoteUrl: Int = getColumnIndexOrThrow(_cursor, "remoteUrl")
          val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_cursor, "trackId")
          val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _columnIndexOfAlbumTitle: Int = getColumnIndexOrThrow(_cursor, "albumTitle")
          val _columnIndexOfArtistNames: Int = getColumnIndexOrThrow(_cursor, "artistNames")
          val _columnIndexOfArtworkUrl: Int = getColumnIndexOrThrow(_cursor, "artworkUrl")
          val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_cursor, "localPath")
          val _columnIndexOfFolderName: Int = getColumnIndexOrThrow(_cursor, "folderName")
          val _columnIndexOfSourcePostId: Int = getColumnIndexOrThrow(_cursor, "sourcePostId")
          val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_cursor, "sourceUrl")
          val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
          val _columnIndexOfBytesDownloaded: Int = getColumnIndexOrThrow(_cursor, "bytesDownloaded")
          val _columnIndexOfBytesTotal: Int = getColumnIndexOrThrow(_cursor, "bytesTotal")
          val _columnIndexOfSpeedBytesPerSec: Int = getColumnIndexOrThrow(_cursor, "speedBytesPerSec")
          val _columnIndexOfWorkId: Int = getColumnIndexOrThrow(_cursor, "workId")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
          val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
          val _result: DownloadedTrackEntity?
          if (_cursor.moveToFirst()) {
            val _tmpRemoteUrl: String
            _tmpRemoteUrl = _cursor.getString(_columnIndexOfRemoteUrl)
            val _tmpTrackId: String
            _tmpTrackId = _cursor.getString(_columnIndexOfTrackId)
            val _tmpTitle: String
            _tmpTitle = _cursor.getString(_columnIndexOfTitle)
            val _tmpAlbumTitle: String
            _tmpAlbumTitle = _cursor.getString(_columnIndexOfAlbumTitle)
            val _tmpArtistNames: String
            _tmpArtistNames = _cursor.getString(_columnIndexOfArtistNames)
            val _tmpArtworkUrl: String
            _tmpArtworkUrl = _cursor.getString(_columnIndexOfArtworkUrl)
            val _tmpLocalPath: String
            _tmpLocalPath = _cursor.getString(_columnIndexOfLocalPath)
            val _tmpFolderName: String
            _tmpFolderName = _cursor.getString(_columnIndexOfFolderName)
            val _tmpSourcePostId: Long?
            if (_cursor.isNull(_columnIndexOfSourcePostId)) {
              _tmpSourcePostId = null
            } else {
              _tmpSourcePostId = _cursor.getLong(_columnIndexOfSourcePostId)
            }
            val _tmpSourceUrl: String
            _tmpSourceUrl = _cursor.getString(_columnIndexOfSourceUrl)
            val _tmpStatus: String
            _tmpStatus = _cursor.getString(_columnIndexOfStatus)
            val _tmpProgress: Float
            _tmpProgress = _cursor.getFloat(_columnIndexOfProgress)
            val _tmpBytesDownloaded: Long
            _tmpBytesDownloaded = _cursor.getLong(_columnIndexOfBytesDownloaded)
            val _tmpBytesTotal: Long
            _tmpBytesTotal = _cursor.getLong(_columnIndexOfBytesTotal)
            val _tmpSpeedBytesPerSec: Long
            _tmpSpeedBytesPerSec = _cursor.getLong(_columnIndexOfSpeedBytesPerSec)
            val _tmpWorkId: String?
            if (_cursor.isNull(_columnIndexOfWorkId)) {
              _tmpWorkId = null
            } else {
              _tmpWorkId = _cursor.getString(_columnIndexOfWorkId)
            }
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_columnIndexOfCreatedAt)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_columnIndexOfUpdatedAt)
            _result =
                DownloadedTrackEntity(_tmpRemoteUrl,_tmpTrackId,_tmpTitle,_tmpAlbumTitle,_tmpArtistNames,_tmpArtworkUrl,_tmpLocalPath,_tmpFolderName,_tmpSourcePostId,_tmpSourceUrl,_tmpStatus,_tmpProgress,_tmpBytesDownloaded,_tmpBytesTotal,_tmpSpeedBytesPerSec,_tmpWorkId,_tmpCreatedAt,_tmpUpdatedAt)
          } else {
            _result = null
          }
          return _result
        } finally {
          // The query is single-use: releasing it here returns it to Room's pool after this one
          // execution.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override suspend fun getFolder(name: String): DownloadFolderEntity? {
    val _sql: String = "SELECT * FROM download_folders WHERE name = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, name)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // The callable owns the bound query and releases it after its single run.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, DownloadedTrackFolderCallable(this, _statement))
  }

  public override fun getFolders(): Flow<List<DownloadFolderEntity>> {
    // NOCASE ignores ASCII case when ordering, so "apple", "Banana" and "cherry" come out in that
    // order.
    val _sql: String = "SELECT * FROM download_folders ORDER BY name COLLATE NOCASE"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // createFlow re-runs call on each invalidation of download_folders. The same bound statement
    // serves every run, so call must not release it.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("download_folders"), object : Callable<List<DownloadFolderEntity>> {
      public override fun call(): List<DownloadFolderEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
          val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
          // The list is sized to the row count, and an empty table yields an empty list rather
          // than null.
          val _result: MutableList<DownloadFolderEntity> = ArrayList<DownloadFolderEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DownloadFolderEntity
            val _tmpName: String
            _tmpName = _cursor.getString(_columnIndexOfName)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_columnIndexOfCreatedAt)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_columnIndexOfUpdatedAt)
            _item = DownloadFolderEntity(_tmpName,_tmpCreatedAt,_tmpUpdatedAt)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The statement is released only when this callable is garbage collected, because the Flow
      // may still re-run the query until then.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun getTracks(): Flow<List<DownloadedTrackEntity>> {
    // Returns every row, including unfinished downloads, with the most recently updated first.
    val _sql: String = "SELECT * FROM downloads ORDER BY updatedAt DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("downloads"), object : Callable<List<DownloadedTrackEntity>> {
      public override fun call(): List<DownloadedTrackEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _columnIndexOfRemoteUrl: Int = getColumnIndexOrThrow(_cursor, "remoteUrl")
          val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_cursor, "trackId")
          val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _columnIndexOfAlbumTitle: Int = getColumnIndexOrThrow(_cursor, "albumTitle")
          val _columnIndexOfArtistNames: Int = getColumnIndexOrThrow(_cursor, "artistNames")
          val _columnIndexOfArtworkUrl: Int = getColumnIndexOrThrow(_cursor, "artworkUrl")
          val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_cursor, "localPath")
          val _columnIndexOfFolderName: Int = getColumnIndexOrThrow(_cursor, "folderName")
          val _columnIndexOfSourcePostId: Int = getColumnIndexOrThrow(_cursor, "sourcePostId")
          val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_cursor, "sourceUrl")
          val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
          val _columnIndexOfBytesDownloaded: Int = getColumnIndexOrThrow(_cursor, "bytesDownloaded")
          val _columnIndexOfBytesTotal: Int = getColumnIndexOrThrow(_cursor, "bytesTotal")
          val _columnIndexOfSpeedBytesPerSec: Int = getColumnIndexOrThrow(_cursor, "speedBytesPerSec")
          val _columnIndexOfWorkId: Int = getColumnIndexOrThrow(_cursor, "workId")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
          val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
          val _result: MutableList<DownloadedTrackEntity> = ArrayList<DownloadedTrackEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DownloadedTrackEntity
            val _tmpRemoteUrl: String
            _tmpRemoteUrl = _cursor.getString(_columnIndexOfRemoteUrl)
            val _tmpTrackId: String
            _tmpTrackId = _cursor.getString(_columnIndexOfTrackId)
            val _tmpTitle: String
            _tmpTitle = _cursor.getString(_columnIndexOfTitle)
            val _tmpAlbumTitle: String
            _tmpAlbumTitle = _cursor.getString(_columnIndexOfAlbumTitle)
            val _tmpArtistNames: String
            _tmpArtistNames = _cursor.getString(_columnIndexOfArtistNames)
            val _tmpArtworkUrl: String
            _tmpArtworkUrl = _cursor.getString(_columnIndexOfArtworkUrl)
            val _tmpLocalPath: String
            _tmpLocalPath = _cursor.getString(_columnIndexOfLocalPath)
            val _tmpFolderName: String
            _tmpFolderName = _cursor.getString(_columnIndexOfFolderName)
            val _tmpSourcePostId: Long?
            if (_cursor.isNull(_columnIndexOfSourcePostId)) {
              _tmpSourcePostId = null
            } else {
              _tmpSourcePostId = _cursor.getLong(_columnIndexOfSourcePostId)
            }
            val _tmpSourceUrl: String
            _tmpSourceUrl = _cursor.getString(_columnIndexOfSourceUrl)
            val _tmpStatus: String
            _tmpStatus = _cursor.getString(_columnIndexOfStatus)
            val _tmpProgress: Float
            _tmpProgress = _cursor.getFloat(_columnIndexOfProgress)
            val _tmpBytesDownloaded: Long
            _tmpBytesDownloaded = _cursor.getLong(_columnIndexOfBytesDownloaded)
            val _tmpBytesTotal: Long
            _tmpBytesTotal = _cursor.getLong(_columnIndexOfBytesTotal)
            val _tmpSpeedBytesPerSec: Long
            _tmpSpeedBytesPerSec = _cursor.getLong(_columnIndexOfSpeedBytesPerSec)
            val _tmpWorkId: String?
            if (_cursor.isNull(_columnIndexOfWorkId)) {
              _tmpWorkId = null
            } else {
              _tmpWorkId = _cursor.getString(_columnIndexOfWorkId)
            }
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_columnIndexOfCreatedAt)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_columnIndexOfUpdatedAt)
            _item =
                DownloadedTrackEntity(_tmpRemoteUrl,_tmpTrackId,_tmpTitle,_tmpAlbumTitle,_tmpArtistNames,_tmpArtworkUrl,_tmpLocalPath,_tmpFolderName,_tmpSourcePostId,_tmpSourceUrl,_tmpStatus,_tmpProgress,_tmpBytesDownloaded,_tmpBytesTotal,_tmpSpeedBytesPerSec,_tmpWorkId,_tmpCreatedAt,_tmpUpdatedAt)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // As in getFolders, the statement outlives each run and is released only on collection.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun getAll(): Flow<List<DownloadedTrackEntity>> {
    // Rows in any status other than COMPLETED or MISSING are filtered out. The Flow still observes
    // the whole downloads table, so any write to it re-runs this query.
    val _sql: String = "SELECT * FROM downloads WHERE status IN ('COMPLETED', 'MISSING') ORDER BY updatedAt DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("downloads"), object : Callable<List<DownloadedTrackEntity>> {
      public override fun call(): List<DownloadedTrackEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _columnIndexOfRemoteUrl: Int = getColumnIndexOrThrow(_cursor, "remoteUrl")
          val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_cursor, "trackId")
          val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _columnIndexOfAlbumTitle: Int = getColumnIndexOrThrow(_cursor, "albumTitle")
          val _columnIndexOfArtistNames: Int = getColumnIndexOrThrow(_cursor, "artistNames")
          val _columnIndexOfArtworkUrl: Int = getColumnIndexOrThrow(_cursor, "artworkUrl")
          val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_cursor, "localPath")
          val _columnIndexOfFolderName: Int = getColumnIndexOrThrow(_cursor, "folderName")
          val _columnIndexOfSourcePostId: Int = getColumnIndexOrThrow(_cursor, "sourcePostId")
          val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_cursor, "sourceUrl")
          val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
          val _columnIndexOfBytesDownloaded: Int = getColumnIndexOrThrow(_cursor, "bytesDownloaded")
          val _columnIndexOfBytesTotal: Int = getColumnIndexOrThrow(_cursor, "bytesTotal")
          val _columnIndexOfSpeedBytesPerSec: Int = getColumnIndexOrThrow(_cursor, "speedBytesPerSec")
          val _columnIndexOfWorkId: Int = getColumnIndexOrThrow(_cursor, "workId")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
          val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
          val _result: MutableList<DownloadedTrackEntity> = ArrayList<DownloadedTrackEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DownloadedTrackEntity
            val _tmpRemoteUrl: String
            _tmpRemoteUrl = _cursor.getString(_columnIndexOfRemoteUrl)
            val _tmpTrackId: String
            _tmpTrackId = _cursor.getString(_columnIndexOfTrackId)
            val _tmpTitle: String
            _tmpTitle = _cursor.getString(_columnIndexOfTitle)
            val _tmpAlbumTitle: String
            _tmpAlbumTitle = _cursor.getString(_columnIndexOfAlbumTitle)
            val _tmpArtistNames: String
            _tmpArtistNames = _cursor.getString(_columnIndexOfArtistNames)
            val _tmpArtworkUrl: String
            _tmpArtworkUrl = _cursor.getString(_columnIndexOfArtworkUrl)
            val _tmpLocalPath: String
            _tmpLocalPath = _cursor.getString(_columnIndexOfLocalPath)
            val _tmpFolderName: String
            _tmpFolderName = _cursor.getString(_columnIndexOfFolderName)
            val _tmpSourcePostId: Long?
            if (_cursor.isNull(_columnIndexOfSourcePostId)) {
              _tmpSourcePostId = null
            } else {
              _tmpSourcePostId = _cursor.getLong(_columnIndexOfSourcePostId)
            }
            val _tmpSourceUrl: String
            _tmpSourceUrl = _cursor.getString(_columnIndexOfSourceUrl)
            val _tmpStatus: String
            _tmpStatus = _cursor.getString(_columnIndexOfStatus)
            val _tmpProgress: Float
            _tmpProgress = _cursor.getFloat(_columnIndexOfProgress)
            val _tmpBytesDownloaded: Long
            _tmpBytesDownloaded = _cursor.getLong(_columnIndexOfBytesDownloaded)
            val _tmpBytesTotal: Long
            _tmpBytesTotal = _cursor.getLong(_columnIndexOfBytesTotal)
            val _tmpSpeedBytesPerSec: Long
            _tmpSpeedBytesPerSec = _cursor.getLong(_columnIndexOfSpeedBytesPerSec)
            val _tmpWorkId: String?
            if (_cursor.isNull(_columnIndexOfWorkId)) {
              _tmpWorkId = null
            } else {
              _tmpWorkId = _cursor.getString(_columnIndexOfWorkId)
            }
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_columnIndexOfCreatedAt)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_columnIndexOfUpdatedAt)
            _item =
                DownloadedTrackEntity(_tmpRemoteUrl,_tmpTrackId,_tmpTitle,_tmpAlbumTitle,_tmpArtistNames,_tmpArtworkUrl,_tmpLocalPath,_tmpFolderName,_tmpSourcePostId,_tmpSourceUrl,_tmpStatus,_tmpProgress,_tmpBytesDownloaded,_tmpBytesTotal,_tmpSpeedBytesPerSec,_tmpWorkId,_tmpCreatedAt,_tmpUpdatedAt)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public companion object {
    /** This DAO needs no type converters. */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}

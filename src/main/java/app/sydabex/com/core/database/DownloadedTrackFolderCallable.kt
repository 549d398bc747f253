/*
 * Maps at most one row from a query the caller has already bound into a DownloadFolderEntity,
 * returning null when the cursor is empty. It owns the query and releases it in finally after the
 * first call, so each instance must be run only once.
 */
package app.sydabex.com.core.database

import android.database.Cursor

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import java.util.concurrent.Callable

@Suppress(names = ["UNCHECKED_CAST"])
internal class DownloadedTrackFolderCallable(
  private val `$_shared_dbHelper`: DownloadedTrackDao_Impl,
  private val query: RoomSQLiteQuery,
) : Callable<DownloadFolderEntity?> {
  public override fun call(): DownloadFolderEntity? {
    // The query runs against the DAO's database with the arguments bound in getFolder.
    val _cursor: Cursor = query(`$_shared_dbHelper`.__db, query, false, null)
    try {
      val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
      val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
      val _result: DownloadFolderEntity?
      if (_cursor.moveToFirst()) {
        val _tmpName: String
        _tmpName = _cursor.getString(_cursorIndexOfName)
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
        _result = DownloadFolderEntity(_tmpName,_tmpCreatedAt,_tmpUpdatedAt)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      query.release()
    }
  }
}

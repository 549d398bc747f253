/*
 * Marks one remoteUrl's download as MISSING through the DAO's shared statement inside a
 * transaction. It binds updatedAt to placeholder 1 and remoteUrl to placeholder 2, matching the
 * UPDATE text, and releases the statement in finally.
 */
package app.sydabex.com.core.database

import androidx.sqlite.db.SupportSQLiteStatement

import java.util.concurrent.Callable

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
internal class DownloadedTrackMarkMissingCallable(
  private val `$_shared_dbHelper`: DownloadedTrackDao_Impl,
  private val updatedAt: Long,
  private val remoteUrl: String,
) : Callable<Unit> {
  public override fun call() {
    val _stmt: SupportSQLiteStatement = `$_shared_dbHelper`.__preparedStmtOfMarkMissing.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, updatedAt)
    _argIndex = 2
    _stmt.bindString(_argIndex, remoteUrl)
    try {
      `$_shared_dbHelper`.__db.beginTransaction()
      try {
        // If remoteUrl matches no row, nothing changes and the transaction still commits.
        _stmt.executeUpdateDelete()
        `$_shared_dbHelper`.__db.setTransactionSuccessful()
      } finally {
        `$_shared_dbHelper`.__db.endTransaction()
      }
    } finally {
      `$_shared_dbHelper`.__preparedStmtOfMarkMissing.release(_stmt)
    }
  }
}

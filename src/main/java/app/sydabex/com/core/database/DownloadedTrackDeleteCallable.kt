/*
 * Deletes the downloads row for one remoteUrl inside a transaction. It borrows the DAO's shared
 * delete statement and database handle, and gives the statement back in finally even if the delete
 * or the commit fails.
 */
package app.sydabex.com.core.database

import androidx.sqlite.db.SupportSQLiteStatement

import java.util.concurrent.Callable

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
internal class DownloadedTrackDeleteCallable(
  private val `$_shared_dbHelper`: DownloadedTrackDao_Impl,
  private val remoteUrl: String,
) : Callable<Unit> {
  public override fun call() {
    val _stmt: SupportSQLiteStatement = `$_shared_dbHelper`.__preparedStmtOfDelete.acquire()
    var _argIndex: Int = 1
    _stmt.bindString(_argIndex, remoteUrl)
    try {
      `$_shared_dbHelper`.__db.beginTransaction()
      try {
        // A remoteUrl with no matching row deletes nothing, and the commit still succeeds.
        _stmt.executeUpdateDelete()
        `$_shared_dbHelper`.__db.setTransactionSuccessful()
      } finally {
        `$_shared_dbHelper`.__db.endTransaction()
      }
    } finally {
      `$_shared_dbHelper`.__preparedStmtOfDelete.release(_stmt)
    }
  }
}

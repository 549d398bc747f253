/*
 * Names the status texts a download item carries and tests for the completed one.
 */
package app.sydabex.com.core.downloader

import app.sydabex.com.core.model.DownloadItem

/** Values of [DownloadItem.status]. */
object DownloadStatus {
    const val PENDING = "queued"
    const val DOWNLOADING = "downloading"
    const val COMPLETED = "completed"
}

val DownloadItem.isCompleted: Boolean
    get() = status == DownloadStatus.COMPLETED

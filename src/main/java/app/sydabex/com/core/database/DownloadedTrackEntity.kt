package app.sydabex.com.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One download, kept as a single row per [remoteUrl].
 */
@Entity(tableName = "downloads")
data class DownloadedTrackEntity(
    @PrimaryKey
    val remoteUrl: String,
    val trackId: String,
    val title: String,
    val albumTitle: String,
    val artistNames: String,
    val artworkUrl: String,
    val localPath: String,
    val folderName: String,
    val sourcePostId: Long?,
    val sourceUrl: String,
    val status: String,
    val progress: Float,
    val bytesDownloaded: Long,
    val bytesTotal: Long,
    val speedBytesPerSec: Long,
    val workId: String?,
    val createdAt: Long,
    val updatedAt: Long,
)

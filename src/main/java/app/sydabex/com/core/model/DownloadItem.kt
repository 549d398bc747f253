package app.sydabex.com.core.model

/** A download task and its progress. */
data class DownloadItem(
    val remoteUrl: String,
    // Track metadata.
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

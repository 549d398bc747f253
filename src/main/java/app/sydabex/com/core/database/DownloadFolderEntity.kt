package app.sydabex.com.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One named folder per row. */
@Entity(tableName = "download_folders")
data class DownloadFolderEntity(
    @PrimaryKey val name: String,
    val createdAt: Long,
    val updatedAt: Long,
)

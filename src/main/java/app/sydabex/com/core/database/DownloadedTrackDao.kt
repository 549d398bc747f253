/*
 * Declares the reads and writes on downloaded tracks and their folders: suspend calls for single
 * changes and lookups, and Flows for the folder and track lists.
 */
package app.sydabex.com.core.database

import kotlinx.coroutines.flow.Flow

/**
 * The downloads and download_folders tables; [DownloadedTrackDao_Impl] runs the queries.
 */
interface DownloadedTrackDao {
    suspend fun upsert(entity: DownloadedTrackEntity)

    suspend fun upsertFolder(entity: DownloadFolderEntity)

    /**
     * markMissing, updateLocation and delete select a track by remoteUrl, the same value
     * getByRemoteUrl looks up.
     */
    suspend fun markMissing(remoteUrl: String, updatedAt: Long)

    suspend fun updateLocation(remoteUrl: String, folderName: String, localPath: String, updatedAt: Long)

    suspend fun delete(remoteUrl: String)

    suspend fun deleteFolder(name: String)

    suspend fun getByRemoteUrl(remoteUrl: String): DownloadedTrackEntity?

    suspend fun getFolder(name: String): DownloadFolderEntity?

    fun getFolders(): Flow<List<DownloadFolderEntity>>

    fun getTracks(): Flow<List<DownloadedTrackEntity>>

    fun getAll(): Flow<List<DownloadedTrackEntity>>
}

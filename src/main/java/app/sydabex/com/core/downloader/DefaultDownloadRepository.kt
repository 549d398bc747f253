package app.sydabex.com.core.downloader

import android.content.ContentValues
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import androidx.work.impl.WorkManagerImpl
import app.sydabex.com.core.database.DownloadFolderEntity
import app.sydabex.com.core.database.DownloadedTrackDao
import app.sydabex.com.core.database.DownloadedTrackEntity
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.model.DownloadFolder
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.core.notice.NoticeAction
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.tx
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Callers must pass a Context whose external files directories and content resolver can reach the
 * stored paths, because every file operation below goes through it.
 */
class DefaultDownloadRepository(
    private val context: Context,
    private val dao: DownloadedTrackDao,
    private val preferences: AppPreferences,
    private val noticeCenter: NoticeCenter
) {
    private val workManager = WorkManagerImpl.getInstance(context)
    /**
     * May be null, which is why the network lookups below use safe calls and then fall back to the
     * Wi-Fi quality.
     */
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)

    suspend fun enqueue(track: CollectionTrack, albumTitle: String, folderName: String) {
        // The download URL is preferred and the stream URL is the fallback; if both are blank the
        // call returns before any folder, row or work is created.
        val remoteUrl = track.downloadUrl.ifBlank { track.streamUrl }
        if (remoteUrl.isBlank()) return
        // The chosen source may be a quality-specific URL, but remoteUrl stays the row key and the
        // unique work name.
        val sourceUrl = resolveDownloadSourceUrl(track, remoteUrl)
        val targetFolder = ensureFolderExists(folderName)
        // Read before the upsert so the new row can keep the earlier localPath and createdAt; a
        // first enqueue uses now for createdAt.
        val existing = dao.getByRemoteUrl(remoteUrl)
        // Built before the row is written because the row stores request.id, which pause and
        // remove need for cancellation.
        val request = buildWorkRequest(
            remoteUrl = remoteUrl,
            sourceUrl = sourceUrl,
            trackId = track.id,
            title = track.title,
            albumTitle = albumTitle,
            artistNames = track.artistNames,
            artworkUrl = track.artworkUrl,
            folderName = targetFolder,
            sourcePostId = track.sourcePostId ?: 0L
        )
        val now = System.currentTimeMillis()
        // Overwrites any earlier row for this URL with status "queued" and the numeric fields
        // reset to zero, while keeping the old local path.
        dao.upsert(
            DownloadedTrackEntity(
                remoteUrl,
                track.id,
                track.title,
                albumTitle,
                track.artistNames,
                track.artworkUrl,
                existing?.localPath.orEmpty(),
                targetFolder,
                track.sourcePostId,
                sourceUrl,
                "queued",
                0f,
                0L,
                0L,
                0L,
                request.id.toString(),
                existing?.createdAt ?: now,
                now
            )
        )
        // The work name depends only on remoteUrl, so REPLACE cancels any job still running for
        // the same URL before starting this one.
        workManager.enqueueUniqueWork(
            "download_${remoteUrl.hashCode()}",
            ExistingWorkPolicy.REPLACE,
            request
        )
    }

    /**
     * Returns without effect when no row exists; the row is kept with status "paused" so resume
     * can rebuild the job from it, and a null workId skips cancellation.
     */
    suspend fun pause(remoteUrl: String) {
        val existing = dao.getByRemoteUrl(remoteUrl) ?: return
        existing.workId?.let { workId ->
            workManager.cancelWorkById(UUID.fromString(workId))
        }
        dao.upsert(existing.copy(status = "paused", updatedAt = System.currentTimeMillis()))
    }

    /**
     * Rebuilds the job only from the stored row, so no CollectionTrack is needed; a blank stored
     * source URL falls back to remoteUrl.
     */
    suspend fun resume(remoteUrl: String) {
        val existing = dao.getByRemoteUrl(remoteUrl) ?: return
        // Recreates the folder row and directory in case the folder was deleted after the row was
        // saved.
        val targetFolder = ensureFolderExists(existing.folderName)
        val sourceUrl = existing.sourceUrl.ifBlank { remoteUrl }
        val request = buildWorkRequest(
            remoteUrl = remoteUrl,
            sourceUrl = sourceUrl,
            trackId = existing.trackId,
            title = existing.title,
            albumTitle = existing.albumTitle,
            artistNames = existing.artistNames,
            artworkUrl = existing.artworkUrl,
            folderName = targetFolder,
            sourcePostId = existing.sourcePostId ?: 0L
        )
        dao.upsert(
            existing.copy(
                folderName = targetFolder,
                sourceUrl = sourceUrl,
                status = "queued",
                workId = request.id.toString(),
                updatedAt = System.currentTimeMillis()
            )
        )
        workManager.enqueueUniqueWork(
            "download_${remoteUrl.hashCode()}",
            ExistingWorkPolicy.REPLACE,
            request
        )
    }

    suspend fun redownload(remoteUrl: String) {
        // The row is read here both to skip unknown URLs and to get the title for the notice,
        // which is posted after resume has enqueued the work.
        val existing = dao.getByRemoteUrl(remoteUrl) ?: return
        resume(remoteUrl)
        noticeCenter.post(
            tx("downloads.da5ae9", "دانلود دوباره «{title}» آغاز شد", "title" to existing.title),
            tx("downloads.9135e1", "دانلودها"),
            NoticeAction.OpenDownloads
        )
    }

    suspend fun remove(remoteUrl: String) {
        val existing = dao.getByRemoteUrl(remoteUrl) ?: return
        // Work is cancelled first so a running job stops before its files and row are removed.
        existing.workId?.let { workId ->
            workManager.cancelWorkById(UUID.fromString(workId))
        }
        val localPath = existing.localPath
        if (localPath.isNotBlank()) {
            if (localPath.startsWith("content://")) {
                // Each deletion is wrapped in runCatching, so a failed file or URI delete does not
                // stop the row from being removed below.
                runCatching { context.contentResolver.delete(Uri.parse(localPath), null, null) }
            } else {
                runCatching { File(localPath).delete() }
            }
        }
        // The file from partialDownloadFile for this folder and URL is also deleted on a
        // best-effort basis.
        runCatching { partialDownloadFile(context, existing.folderName, remoteUrl).delete() }
        dao.delete(remoteUrl)
    }

    fun observeDownloads() = DownloadFlowMap(dao.getTracks())

    /** The completed or missing downloads of one folder, newest first. */
    fun observeDownloadsByFolder(folderName: String): Flow<List<DownloadItem>> =
        DownloadFlowMap(dao.getAll()).map { items -> items.filter { it.folderName == folderName } }

    /**
     * Emits again whenever either the folder rows or the download rows change.
     */
    fun observeDownloadFolders(): Flow<List<DownloadFolder>> = combine(
        dao.getFolders(),
        dao.getAll()
    ) { folders, downloads ->
        val downloadCounts = downloads.groupingBy { it.folderName }.eachCount()
        // Example: if "mymusic" holds downloads updated at 120 and 150, its updatedAt is 150; with
        // no downloads it is 0.
        val downloadsMyMusicUpdatedAt = downloads
            .filter { it.folderName == "mymusic" }
            .maxOfOrNull { it.updatedAt } ?: 0L
        // "mymusic" is always listed once, with createdAt 0, whether or not it has a DAO row, and
        // the filter below stops a stored row of that name from adding a duplicate.
        buildList {
            add(
                DownloadFolder(
                    name = "mymusic",
                    createdAt = 0L,
                    updatedAt = downloadsMyMusicUpdatedAt,
                    trackCount = downloadCounts["mymusic"] ?: 0
                )
            )
            folders
                .filterNot { it.name == "mymusic" }
                .forEach { folder ->
                    val folderUpdatedAt = downloads
                        .filter { it.folderName == folder.name }
                        .maxOfOrNull { it.updatedAt } ?: 0L
                    // A folder's updatedAt is the later of its own row and its newest download;
                    // for example, a row at 100 with downloads at 150 and 120 gives 150.
                    add(
                        DownloadFolder(
                            name = folder.name,
                            createdAt = folder.createdAt,
                            updatedAt = maxOf(folder.updatedAt, folderUpdatedAt),
                            trackCount = downloadCounts[folder.name] ?: 0
                        )
                    )
                }
        }.sortedByDescending { it.updatedAt }
    }

    /**
     * Checks only rows whose status is "COMPLETED" and marks a row missing when its file is gone
     * or empty.
     */
    suspend fun reconcileDownloadedFiles() {
        withContext(Dispatchers.IO) {
            val tracks = dao.getAll().first()
            tracks.forEach { track ->
                if (track.status != "COMPLETED") return@forEach
                val exists = when {
                    track.localPath.isBlank() -> false
                    track.localPath.startsWith("content://") -> runCatching {
                        // A URI that throws or cannot be opened counts as missing; if it opens,
                        // only a reported length of zero counts as missing.
                        context.contentResolver.openAssetFileDescriptor(Uri.parse(track.localPath), "r")?.use { it.length != 0L } ?: false
                    }.getOrDefault(false)
                    else -> {
                        val file = File(track.localPath)
                        file.exists() && file.length() > 0L
                    }
                }
                if (!exists) {
                    dao.markMissing(track.remoteUrl, System.currentTimeMillis())
                }
            }
        }
    }

    /**
     * Returns null when sanitizing leaves nothing; otherwise returns the cleaned name, which
     * callers should use from then on.
     */
    suspend fun createFolder(name: String): String? {
        val normalized = sanitizeFolderName(name)
        if (normalized.isBlank()) return null
        ensureFolderExists(normalized)
        return normalized
    }

    suspend fun ensureFolderExists(name: String): String {
        val normalized = normalizeFolderName(name)
        val timestamp = System.currentTimeMillis()
        // mkdirs makes no change when the directory already exists, so calling this for an
        // existing folder is harmless.
        folderDirectory(normalized).mkdirs()
        dao.upsertFolder(
            DownloadFolderEntity(
                name = normalized,
                createdAt = dao.getFolder(normalized)?.createdAt ?: timestamp,
                updatedAt = timestamp
            )
        )
        return normalized
    }

    suspend fun deleteFolder(name: String): Boolean {
        val normalized = normalizeFolderName(name)
        // "mymusic" is the target for moved tracks, so it can never be deleted.
        if (normalized == "mymusic") return false
        val downloads = dao.getAll().first().filter { it.folderName == normalized }
        if (downloads.isNotEmpty()) {
            // Tracks are moved one by one; if one move fails, the call returns false, and moves
            // that already succeeded stay in "mymusic".
            val targetFolder = ensureFolderExists("mymusic")
            downloads.forEach { entity ->
                // A track that cannot be moved keeps the folder, so its file or partial data survives.
                if (!moveToFolder(entity.remoteUrl, targetFolder)) return false
            }
        }
        runCatching {
            // walkBottomUp visits files before their parent directories, so each directory is
            // already empty when its own delete runs.
            folderDirectory(normalized).walkBottomUp().forEach { file -> file.delete() }
        }
        dao.deleteFolder(normalized)
        return true
    }

    /**
     * Returns true only when the row ends up pointing at the target folder.
     */
    suspend fun moveToFolder(remoteUrl: String, folderName: String): Boolean {
        val entity = dao.getByRemoteUrl(remoteUrl) ?: return false
        // A missing track has no file to move, so only its folder changes and its path is cleared.
        if (entity.status == "MISSING") {
            val targetFolder = ensureFolderExists(folderName)
            dao.updateLocation(remoteUrl, targetFolder, "", System.currentTimeMillis())
            return true
        }
        // A row with a blank path is never moved.
        if (entity.localPath.isBlank()) return false
        val targetFolder = ensureFolderExists(folderName)
        if (!entity.localPath.startsWith("content://")) {
            val sourceFile = File(entity.localPath)
            if (!sourceFile.exists()) return false
            val targetDirectory = folderDirectory(targetFolder)
            val originalName = sourceFile.name
            // With no dot in the name, the base keeps the whole name and the extension is empty; a
            // base that sanitizes to blank becomes "track".
            val baseName = sanitizeFileSegment(originalName.substringBeforeLast('.', originalName)).ifBlank { "track" }
            val extension = sanitizeFileSegment(originalName.substringAfterLast('.', ""))
            var targetFile = File(targetDirectory, buildFileName(baseName, extension, null))
            var counter = 1
            // The counter starts at 1 and rises until a free name is found, so an existing file in
            // the target is never overwritten.
            while (targetFile.exists()) {
                targetFile = File(targetDirectory, buildFileName(baseName, extension, counter))
                counter += 1
            }
            sourceFile.copyTo(targetFile, overwrite = false)
            // The file is copied and then the source is deleted; if that delete fails, the copy is
            // removed so only one file remains and the row stays unchanged.
            val deleted = sourceFile.delete()
            if (!deleted) {
                targetFile.delete()
                return false
            }
            dao.updateLocation(remoteUrl, targetFolder, targetFile.absolutePath, System.currentTimeMillis())
            return true
        }
        // MediaStore entries are moved by changing their relative path, which needs API 29+
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false
        val uri = Uri.parse(entity.localPath)
        // The new relative path places the entry under Downloads/Sydabex/<folder> in shared
        // storage.
        val values = ContentValues().apply {
            put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                "${Environment.DIRECTORY_DOWNLOADS}/Sydabex/${normalizeFolderName(targetFolder)}"
            )
        }
        // An exception counts as zero rows updated, which makes the move report false.
        val updatedRows = runCatching {
            context.contentResolver.update(uri, values, null, null)
        }.getOrDefault(0)
        if (updatedRows <= 0) return false
        dao.updateLocation(remoteUrl, targetFolder, entity.localPath, System.currentTimeMillis())
        return true
    }

    fun folderDirectory(folderName: String): File {
        // Falls back from the external Music directory to the app's external files root, then to
        // internal storage, when external storage is unavailable.
        val base = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC) ?: context.getExternalFilesDir(null) ?: context.filesDir
        val root = File(base, "Sydabex/downloads")
        root.mkdirs()
        // Creates the root and the folder directory on every call, so callers can write into the
        // returned directory straight away.
        return File(root, normalizeFolderName(folderName)).apply { mkdirs() }
    }

    suspend fun resolveDownloadSourceUrl(track: CollectionTrack, fallbackUrl: String): String {
        val settings = preferences.settings.first()
        val network = connectivityManager?.activeNetwork
        val capabilities = connectivityManager?.getNetworkCapabilities(network)
        // Counts as cellular only when cellular is present and Wi-Fi is not; no network, or no
        // connectivity manager, selects the Wi-Fi quality.
        val onCellular = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true &&
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI).not()
        val quality = if (onCellular) settings.mobileDownloadQuality else settings.wifiDownloadQuality
        // If the track has no URL for the chosen quality, the URL passed in by the caller is used.
        return track.playbackUrls.resolve(quality).ifBlank { fallbackUrl }
    }

    companion object {
        /**
         * Every field the worker needs travels in the input data, so a job can run from the
         * request alone after the caller has returned.
         */
        fun buildWorkRequest(
            remoteUrl: String,
            sourceUrl: String,
            trackId: String,
            title: String,
            albumTitle: String,
            artistNames: String,
            artworkUrl: String,
            folderName: String,
            sourcePostId: Long
        ): OneTimeWorkRequest {
            val workConstraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val data = workDataOf(
                "remote_url" to remoteUrl,
                "source_url" to sourceUrl,
                "track_id" to trackId,
                "title" to title,
                "album_title" to albumTitle,
                "artist_names" to artistNames,
                "artwork_url" to artworkUrl,
                "folder_name" to folderName,
                "source_post_id" to sourcePostId
            )
            return OneTimeWorkRequestBuilder<AudioDownloadWorker>()
                .setConstraints(workConstraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.SECONDS)
                .setInputData(data)
                .build()
        }
    }
}

/*
 * Downloads one audio track described by WorkManager input data into a partial file, resuming with
 * an HTTP Range request when bytes are already on disk. Every state change is mirrored into
 * DownloadedTrackDao rows (queued, downloading, completed, paused or failed) and into a foreground
 * notification. doWork drives the flow: it reads the input, records the folder and a queued row,
 * takes downloadSlot's lock, resolves the link through MediaUrlResolver, streams bytes with
 * throttled progress, then hands the file to finalizeDownload. finalizeDownload publishes the file
 * to MediaStore Downloads on Android Q and later, or moves it into a plain directory, and returns
 * the URI string or path stored as localPath.
 */
package app.sydabex.com.core.downloader

import android.app.Notification
import android.content.ContentValues
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.sydabex.com.R
import app.sydabex.com.core.database.DownloadFolderEntity
import app.sydabex.com.core.database.DownloadedTrackDao
import app.sydabex.com.core.database.DownloadedTrackEntity
import app.sydabex.com.core.media.MediaAccessDeniedException
import app.sydabex.com.core.media.MediaPurpose
import app.sydabex.com.core.media.MediaUrlResolver
import app.sydabex.com.core.media.REFUSED_LINK_CODES
import app.sydabex.com.core.notice.NoticeAction
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.text.tx
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLDecoder
import java.util.Locale
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Takes its DAO, HTTP client, resolver and notice center as constructor arguments, so WorkManager
 * can only build it through a custom WorkerFactory.
 */
class AudioDownloadWorker(
    appContext: Context,
    params: WorkerParameters,
    private val dao: DownloadedTrackDao,
    private val okHttpClient: OkHttpClient,
    private val mediaUrlResolver: MediaUrlResolver,
    private val noticeCenter: NoticeCenter,
) : CoroutineWorker(appContext, params) {

    /**
     * Fails at once when remote_url is blank. Success carries local_path. A stop or an access
     * refusal ends in failure, and any other error asks WorkManager to retry.
     */
    override suspend fun doWork(): Result {
        ensureChannel()

        // remoteUrl is the row key: lookups use it and every snapshot writes it, while sourceUrl
        // is what the resolver receives.
        val remoteUrl = inputData.getString("remote_url").orEmpty()
        if (remoteUrl.isBlank()) return Result.failure()
        val sourceUrl = inputData.getString("source_url").orEmpty().ifBlank { remoteUrl }
        val trackId = inputData.getString("track_id").orEmpty()
        val title = inputData.getString("title").orEmpty().ifBlank { "Track" }
        val albumTitle = inputData.getString("album_title").orEmpty()
        val artistNames = inputData.getString("artist_names").orEmpty()
        val artworkUrl = inputData.getString("artwork_url").orEmpty()
        val folderName = normalizeFolderName(inputData.getString("folder_name").orEmpty())
        // A zero or negative bytes_total becomes null rather than a real size.
        val bytesTotalFromInput = inputData.getLong("bytes_total", 0L).takeIf { it > 0L }

        val existing = dao.getByRemoteUrl(remoteUrl)
        // Keeps the first creation time across retries, so a resumed download does not look new.
        val createdAt = existing?.createdAt ?: System.currentTimeMillis()
        val existingFolder = dao.getFolder(folderName)
        dao.upsertFolder(
            DownloadFolderEntity(
                name = folderName,
                createdAt = existingFolder?.createdAt ?: System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis(),
            ),
        )
        val partial = partialDownloadFile(applicationContext, folderName, remoteUrl)
        // The length of an existing partial file becomes the resume offset; 300000 bytes on disk
        // produce the header "bytes=300000-".
        var bytesDownloaded = if (partial.exists()) partial.length() else 0L

        // Builds a full row from the fixed inputs plus the per-call status and counters, stamping
        // the work request id and a fresh update time on every call.
        fun snapshot(
            status: String,
            progress: Float,
            bytesT: Long,
            bytesTot: Long,
            bytesPerSecond: Long,
            localPath: String,
        ) = DownloadedTrackEntity(
            remoteUrl,
            trackId,
            title,
            albumTitle,
            artistNames,
            artworkUrl,
            localPath,
            folderName,
            bytesTotalFromInput,
            sourceUrl,
            status,
            progress,
            bytesT,
            bytesTot,
            bytesPerSecond,
            id.toString(),
            createdAt,
            System.currentTimeMillis(),
        )

        // Written before waiting for the lock, so the track shows as queued while another transfer
        // holds the slot.
        dao.upsert(snapshot("queued", 0f, bytesDownloaded, 0L, 0L, ""))
        setForeground(createForegroundInfo(title, 0f))

        // Suspends until downloadSlot's lock is free, so runs sharing that lock transfer one at a
        // time.
        return downloadSlot.withLock {
            dao.upsert(snapshot("downloading", 0f, bytesDownloaded, 0L, 0L, ""))
            try {
                // Asks for the rest of the partial file when one exists.
                val downloadRequest: (String) -> Request = { url ->
                    Request.Builder()
                        .url(url)
                        .apply { if (bytesDownloaded > 0L) header("Range", "bytes=$bytesDownloaded-") }
                        .build()
                }
                val resolved = mediaUrlResolver.resolve(sourceUrl, MediaPurpose.Download)
                var downloadUrl = resolved.url
                var response = okHttpClient.newCall(downloadRequest(downloadUrl)).execute()
                // When the link is refused and the source is gated, the cached link is dropped and
                // resolved exactly once more; the second response is used whatever its code.
                if (response.code in REFUSED_LINK_CODES && mediaUrlResolver.isGated(sourceUrl)) {
                    response.close()
                    // Drop the cached link and resolve it again once.
                    mediaUrlResolver.cache.remove(
                        mediaUrlResolver.cacheKey(sourceUrl, MediaPurpose.Download),
                    )
                    downloadUrl = mediaUrlResolver.resolve(sourceUrl, MediaPurpose.Download).url
                    response = okHttpClient.newCall(downloadRequest(downloadUrl)).execute()
                }
                response.use {
                    if (!response.isSuccessful) error("Download failed with ${response.code}")
                    val body = response.body ?: error("Empty body")

                    // Appending is allowed only when the server honoured the range with 206. A 200
                    // carries the whole body, so the offset resets and the old partial file is
                    // removed; otherwise the file would hold the old prefix followed by the full
                    // body again.
                    val append = response.code == 206 && bytesDownloaded > 0L
                    if (!append) {
                        bytesDownloaded = 0L
                        runCatching { partial.delete() }
                    }
                    // Total is the offset plus the remaining length: 300000 on disk and a content
                    // length of 700000 give 1000000. An unknown length (-1) leaves total at 0, and
                    // progress then stays 0.
                    var total = if (body.contentLength() >= 0L) bytesDownloaded + body.contentLength() else 0L
                    var lastReported = 0L
                    var sessionBytes = 0L
                    var speedStart = System.currentTimeMillis()
                    body.byteStream().use { input ->
                        FileOutputStream(partial, append).use { output ->
                            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                // Checked after each read; the thrown error lands in the catch,
                                // which records the row as paused.
                                if (isStopped) error("stopped")
                                output.write(buffer, 0, read)
                                bytesDownloaded += read
                                sessionBytes += read
                                val tick = System.currentTimeMillis()
                                // Reports at most every 500 ms. lastReported starts at 0, so the
                                // first chunk reports immediately.
                                if (tick - lastReported >= 500) {
                                    val elapsed = max(tick - speedStart, 1L)
                                    // Bytes since the last report scaled to a second: 256000 bytes
                                    // over 500 ms give 512000 B/s. The max with 1 avoids dividing
                                    // by zero.
                                    val speed = ((sessionBytes) * 1000L) / elapsed
                                    val progress = if (total > 0L) bytesDownloaded.toFloat() / total.toFloat() else 0f
                                    setProgress(progressData(bytesDownloaded, total, progress))
                                    dao.upsert(snapshot("downloading", progress, bytesDownloaded, total, speed, ""))
                                    setForeground(createForegroundInfo(title, progress))
                                    lastReported = tick
                                    // Speed is measured over the interval since the last report.
                                    speedStart = tick
                                    sessionBytes = 0L
                                }
                            }
                            output.flush()
                        }
                    }

                    // With no advertised length, the finished file's size stands in as the total.
                    if (total <= 0L) total = partial.length()
                    val localPath = finalizeDownload(partial, downloadUrl, title, folderName = folderName)
                    dao.upsert(snapshot("COMPLETED", 1f, total, total, 0L, localPath))
                    Result.success(workDataOf("local_path" to localPath))
                }
            } catch (error: Throwable) {
                // Re-reads the row to recover the total stored by the last progress snapshot.
                // Bytes come from the partial file when it exists, which is the same offset a
                // later run resumes from.
                val existing = dao.getByRemoteUrl(remoteUrl)
                val partialBytes = if (partial.exists()) partial.length() else existing?.bytesDownloaded ?: 0L
                val total = existing?.bytesTotal ?: 0L
                // Clamped to 0..1: 400000 of 1000000 gives 0.4. With no known total, the last
                // stored progress is kept.
                val progress = if (total > 0L) (partialBytes.toFloat() / total.toFloat()).coerceIn(0f, 1f) else existing?.progress ?: 0f
                val stopped = isStopped
                dao.upsert(snapshot(if (stopped) "paused" else "failed", progress, partialBytes, total, 0L, ""))
                // An access refusal posts a notice whose action opens sign-in when login is
                // required and the subscription screen otherwise. It ends in failure without a
                // retry.
                if (error is MediaAccessDeniedException) {
                    noticeCenter.post(
                        error.message,
                        if (error.requiresLogin) {
                            tx("downloads.32a81e", "ورود")
                        } else {
                            tx("downloads.3f0824", "خرید اشتراک")
                        },
                        if (error.requiresLogin) NoticeAction.OpenAuth else NoticeAction.OpenSubscription,
                    )
                    return@withLock Result.failure()
                }
                // The partial file is never deleted here, so a retry resumes from it through the
                // Range header.
                if (stopped) Result.failure() else Result.retry()
            }
        }
    }

    /**
     * Progress is clamped and rounded to a whole percent, so 0.456 shows 46%. The notification id
     * is fixed, so each call replaces the same notification.
     */
    fun createForegroundInfo(title: String, progress: Float): ForegroundInfo {
        val percent = (progress.coerceIn(0f, 1f) * 100f).roundToInt()
        val notification = NotificationCompat.Builder(applicationContext, "music_downloads")
            .setSmallIcon(R.drawable.ic_stat_music_note)
            .setContentTitle(title)
            .setContentText("Downloading $percent%")
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setProgress(100, percent, false)
            .build()
        return ForegroundInfo(
            1002,
            notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC,
        )
    }

    /**
     * Called on every run. Android keeps an existing channel's importance and sound when it is
     * created again, so repeat calls leave user changes in place.
     */
    fun ensureChannel() {
        val soundUri = Settings.System.DEFAULT_NOTIFICATION_URI
        NotificationManagerCompat.from(applicationContext).createNotificationChannel(
            NotificationChannelCompat.Builder(
                "music_downloads",
                NotificationManagerCompat.IMPORTANCE_LOW,
            )
                .setName("Music downloads")
                .setSound(
                    soundUri,
                    Notification.AUDIO_ATTRIBUTES_DEFAULT,
                )
                .setShowBadge(true)
                .build(),
        )
    }

    @Throws(IOException::class)
    fun finalizeDownload(
        source: File,
        downloadUrl: String,
        title: String,
        folderName: String,
    ): String {
        // Takes the last path segment without query or fragment, so ".../My%20Song.m4a?t=1" yields
        // "My%20Song.m4a", which is then URL-decoded; a decode error keeps the raw text.
        val rawFileName = downloadUrl.substringBefore('?')
            .substringBefore('#')
            .substringAfterLast('/', "")
        val decodedFileName = runCatching { URLDecoder.decode(rawFileName, "UTF-8") }.getOrDefault(rawFileName)
        // The extension is sanitized and cut to 6 characters. A name without a dot gives an empty
        // extension, which later defaults to mp3.
        val extCandidate = decodedFileName.substringAfterLast('.', "")
            .let(::sanitizeFileSegment)
            .take(6)
        // The extension is stripped from the base only when one was found, so a dotless name stays
        // whole.
        val rawBase = decodedFileName
            .let { if (extCandidate.isNotBlank() && '.' in it) it.substringBeforeLast('.', missingDelimiterValue = it) else it }
        // An empty base falls back to the sanitized title, then to "track".
        val safeBase = sanitizeFileSegment(rawBase)
            .ifBlank { sanitizeFileSegment(title).ifBlank { "track" } }
        val extension = extCandidate.ifBlank { "mp3" }
        val fileName = "$safeBase.$extension"
            // Unrecognised extensions, including the default mp3, map to audio/mpeg.
            val mimeType = when (extension.lowercase(Locale.ROOT)) {
                "aac", "m4a" -> "audio/mp4"
                "mp4", "m4v" -> "video/mp4"
                "mkv" -> "video/x-matroska"
                "webm" -> "video/webm"
                "mov" -> "video/quicktime"
                "ts" -> "video/mp2t"
                "ogg" -> "audio/ogg"
                "wav" -> "audio/x-wav"
                "flac" -> "audio/flac"
                else -> "audio/mpeg"
            }

        val mediaStoreUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = applicationContext.contentResolver
            val relativeDir = Environment.DIRECTORY_DOWNLOADS + "/Sydabex/" + normalizeFolderName(folderName)
            val relativePath = "$relativeDir/"
            val baseName = fileName.substringBeforeLast('.', fileName)
            val ext = fileName.substringAfterLast('.', "")
            var uniqueName = fileName
            var duplicateIndex = 1
            // Looks for an entry with the same relative path and name, adding " (n)" until none
            // matches: "song.mp3" becomes "song (1).mp3", then "song (2).mp3". The query path ends
            // with a slash because MediaStore stores RELATIVE_PATH that way.
            while (resolver.query(
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.MediaColumns._ID),
                    "${MediaStore.MediaColumns.RELATIVE_PATH} = ? AND ${MediaStore.MediaColumns.DISPLAY_NAME} = ?",
                    arrayOf(relativePath, uniqueName),
                    null,
                )?.use { it.moveToFirst() } == true
            ) {
                uniqueName = if (ext.isBlank()) "$baseName ($duplicateIndex)" else "$baseName ($duplicateIndex).$ext"
                duplicateIndex++
            }
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, uniqueName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(MediaStore.MediaColumns.RELATIVE_PATH, relativeDir)
                // The entry stays pending, hidden from other apps, until the copy finishes and the
                // flag is cleared.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
            resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)?.let { uri ->
                val copied = runCatching {
                    resolver.openOutputStream(uri)?.use { output ->
                        FileInputStream(source).use { input -> input.copyTo(output) }
                    } != null
                }.getOrDefault(false)
                if (copied) {
                    values.clear()
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    resolver.update(uri, values, null, null)
                    // The partial file is deleted only after the entry is published.
                    source.delete()
                    uri
                } else {
                    // A failed copy removes the pending entry and yields null, which sends the
                    // file down the plain-directory route below.
                    runCatching { resolver.delete(uri, null, null) }
                    null
                }
            }
        } else {
            null
        }
        if (mediaStoreUri != null) return mediaStoreUri.toString()

        // Used before Android Q or when the MediaStore insert or copy failed.
        val targetDir = resolveFolderDirectory(applicationContext, folderName)
        var target = File(targetDir, buildFileName(safeBase, extension, null))
        var duplicateIndex = 1
        // Raises the index until the name is free, so existing files are never overwritten.
        while (target.exists()) {
            target = File(targetDir, buildFileName(safeBase, extension, duplicateIndex))
            duplicateIndex++
        }
        // renameTo can fail, for example across file systems, so the bytes are copied and the
        // source deleted instead.
        if (!source.renameTo(target)) {
            source.copyTo(target, overwrite = true)
            source.delete()
        }
        return target.absolutePath
    }

    companion object {
        /**
         * Keys published through setProgress while streaming; bytes_total is 0 when the length is
         * unknown.
         */
        fun progressData(bytesDownloaded: Long, bytesTotal: Long, progress: Float): Data = workDataOf(
            "bytes_downloaded" to bytesDownloaded,
            "bytes_total" to bytesTotal,
            "progress" to progress,
        )
    }
}

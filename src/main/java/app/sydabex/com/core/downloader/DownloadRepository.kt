/*
 * Maps download rows to models and turns folder names and titles into path-safe text. All folder
 * paths pass through normalizeFolderName, so a blank name becomes "mymusic", and
 * resolveFolderDirectory places them under Sydabex/downloads, creating the directory as needed.
 */
package app.sydabex.com.core.downloader

import android.content.Context
import android.os.Environment

import app.sydabex.com.core.database.DownloadedTrackEntity
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.core.text.tx

import java.io.File

import kotlinx.coroutines.sync.Mutex

internal val downloadSlot = Mutex()

/** Builds "name (index).ext", leaving out the index when null and the extension when blank. */
internal fun buildFileName(baseName: String, extension: String, copyIndex: Int?): String {
    // For example, ("song", "mp3", 2) gives "song (2).mp3" and ("song", "", null) gives "song".
    val indexSuffix = copyIndex?.let { " ($it)" } ?: ""
    if (extension.isBlank()) return baseName + indexSuffix
    return "$baseName$indexSuffix.$extension"
}

/**
 * Arguments are positional, so their order must match DownloadItem's constructor.
 */
internal fun DownloadedTrackEntity.toModel(): DownloadItem = DownloadItem(
    remoteUrl,
    trackId,
    title,
    albumTitle,
    artistNames,
    artworkUrl,
    localPath,
    folderName,
    sourcePostId,
    sourceUrl,
    // The status the model shows is lower case; the download queries store COMPLETED and MISSING.
    status.lowercase(),
    progress,
    bytesDownloaded,
    bytesTotal,
    speedBytesPerSec,
    workId,
    createdAt,
    updatedAt,
)

fun resolveFolderDirectory(context: Context, folderName: String): File {
    // Prefers the external Music folder, then the external files root, then internal storage when
    // external storage is unavailable.
    val appRoot = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
        ?: context.getExternalFilesDir(null)
        ?: context.filesDir
    return File(
        File(appRoot, "Sydabex/downloads"),
        normalizeFolderName(folderName),
    ).also { it.mkdirs() }
}

fun displayFolderName(name: String): String = when (normalizeFolderName(name)) {
    "mymusic" -> tx("downloads.9733cf", "آهنگ\u200cهای شما")
    "myvideos" -> tx("downloads.3a452d", "ویدیوهای شما")
    else -> normalizeFolderName(name)
}

fun partialDownloadFile(context: Context, folderName: String, remoteUrl: String): File {
    val folder = resolveFolderDirectory(context, folderName)
    // The same URL in the same folder always maps to the same name; toUInt keeps a negative hash
    // positive, so -1 becomes "ffffffff".
    return File(folder, ".download_${remoteUrl.hashCode().toUInt().toString(16)}.part")
}

fun normalizeFolderName(name: String): String {
    return sanitizeFolderName(name).ifBlank { "mymusic" }
}

/**
 * Strips characters Windows forbids in names, collapses whitespace runs to one space and keeps 48
 * characters, so "  a/b   c " becomes "ab c".
 */
fun sanitizeFolderName(folderName: String): String {
    return folderName
        .trim()
        .replace(Regex("[\\\\/:*?\"<>|]"), "")
        .replace(Regex("\\s+"), " ")
        .take(48)
}

/**
 * Keeps ASCII letters, digits, the Arabic block U+0600–U+06FF, space, underscore, dot and hyphen,
 * then joins words with underscores and caps the result at 72, so "Hi! there" becomes "Hi_there".
 */
fun sanitizeFileSegment(value: String): String {
    return value
        .replace(Regex("[^a-zA-Z0-9\\u0600-\\u06FF _.-]"), "")
        .trim()
        .replace(Regex("\\s+"), "_")
        .take(72)
}

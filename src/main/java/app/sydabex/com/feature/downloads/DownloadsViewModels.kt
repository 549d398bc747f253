/*
 * Maps stored download records to the track model that collection screens use.
 */
package app.sydabex.com.feature.downloads

import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.model.DownloadItem

/** Statuses of downloads that are not yet finished. */
val ActiveStatuses = setOf(
    "downloading",
    "queued",
    "paused",
    "failed",
)

/**
 * A blank trackId falls back to remoteUrl as the id, and a blank localPath becomes a null
 * localPath.
 */
fun DownloadItem.toCollectionTrack(): CollectionTrack = CollectionTrack(
    id = trackId.ifBlank { remoteUrl },
    title = title,
    artistNames = artistNames,
    artworkUrl = artworkUrl,
    streamUrl = remoteUrl,
    downloadUrl = remoteUrl,
    sourcePostId = sourcePostId,
    localPath = localPath.ifBlank { null },
)

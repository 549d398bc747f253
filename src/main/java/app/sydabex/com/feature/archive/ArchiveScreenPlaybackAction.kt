/*
 * Builds the play actions for archive content, a playlist and a downloaded folder. Each returns a
 * no-argument lambda. When isSelected is true, the first two toggle the player and the downloaded
 * one plays the first present file through onProtectedPlay. Otherwise each hands the whole list to
 * the caller's click handler, starting from index 0.
 */
package app.sydabex.com.feature.archive

import app.sydabex.com.core.downloader.displayFolderName
import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.core.model.PlaybackQueueContext
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.feature.downloads.DownloadedFolderViewModel
import app.sydabex.com.feature.downloads.toCollectionTrack

fun archiveListPlaybackAction(
    isSelected: Boolean,
    player: PlayerController,
    onContentClick: (ContentSummary, PlaybackQueueContext) -> Unit,
    items: List<ContentSummary>,
    queueTitle: String
) = {
    if (isSelected) {
        player.togglePlayback()
    } else {
        // items.first() throws on an empty list, so this action must only be reachable when items
        // holds at least one entry.
        onContentClick(items.first(), PlaybackQueueContext(queueTitle, items))
    }
}

fun playlistPlaybackAction(
    isSelected: Boolean,
    player: PlayerController,
    onPlaylistClick: (CollectionDetail, List<ContentSummary>, Int, Boolean) -> Unit,
    items: List<ContentSummary>,
    playlist: CollectionDetail
) = {
    if (isSelected) {
        player.togglePlayback()
    } else {
        onPlaylistClick(playlist, items, 0, false)
    }
}

/**
 * When isSelected is true but onProtectedPlay is null, control falls to the else branch and
 * reopens the folder from its start.
 */
fun downloadedPlaybackAction(
    isSelected: Boolean,
    onProtectedPlay: ((DownloadItem) -> Unit)?,
    items: List<DownloadItem>,
    onFolderClick: (String, List<CollectionTrack>, Int) -> Unit,
    tracks: DownloadedFolderViewModel
): () -> Unit = {
    val protectedPlay = onProtectedPlay
    if (isSelected && protectedPlay != null) {
        // Plays the first download whose file is still present; does nothing if none is.
        val firstPlayable = items.firstOrNull { it.status != "missing" }
        if (firstPlayable != null) {
            protectedPlay(firstPlayable)
        }
    } else {
        // Unlike the selected path, entries with status missing are not filtered out before
        // conversion.
        onFolderClick(
            displayFolderName(tracks.folderName),
            items.map { it.toCollectionTrack() },
            0
        )
    }
}

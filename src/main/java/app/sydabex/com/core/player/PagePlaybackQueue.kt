package app.sydabex.com.core.player

import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PlaybackQueueContext

/** The playable items of a page, as a queue that starts at the clicked item. */
data class PagePlaybackQueue(
    val title: String,
    val tracks: List<CollectionTrack>,
    val startIndex: Int,
)

/** A single playable item of a page as a queue track; collections and items without audio give null. */
fun ContentSummary.toPageQueueTrack(): CollectionTrack? {
    if (isCollection) return null
    if (streamUrl.isBlank() && downloadUrl.isBlank() && playbackUrls.auto.isBlank() &&
        playbackUrls.quality320.isBlank() && playbackUrls.quality128.isBlank()
    ) {
        return null
    }
    return CollectionTrack(
        id = id.toString(),
        title = title,
        artistNames = subtitle.ifBlank { ownerName },
        lyrics = lyrics,
        artworkUrl = imageUrl,
        streamUrl = streamUrl,
        downloadUrl = downloadUrl,
        playbackUrls = playbackUrls,
        requiresVip = requiresVip,
        categoryIds = categoryIds,
        tagIds = tagIds,
        artistIds = artistIds,
        artistCredits = artistCredits,
        genreIds = genreIds,
        typeSlug = typeSlug,
        sourcePostId = id,
    )
}

/**
 * Builds the page's queue around [track]: every playable item of the context, in order. Null when
 * the clicked item itself cannot be played.
 */
fun buildPagePlaybackQueue(track: ContentSummary, queueContext: PlaybackQueueContext): PagePlaybackQueue? {
    val tracks = ArrayList<CollectionTrack>()
    var startIndex = -1
    for (item in queueContext.items.ifEmpty { listOf(track) }) {
        val queued = item.toPageQueueTrack() ?: continue
        if (startIndex < 0 && item.id == track.id) startIndex = tracks.size
        tracks.add(queued)
    }
    if (startIndex < 0) return null
    return PagePlaybackQueue(queueContext.title, tracks, startIndex)
}

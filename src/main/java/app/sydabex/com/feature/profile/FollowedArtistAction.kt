package app.sydabex.com.feature.profile

import app.sydabex.com.core.model.FollowedArtist
import app.sydabex.com.feature.archive.ArchiveSeed

/**
 * Click handler for a followed artist's card: opens the archive of the artist's works, filtered by
 * the artist's term id. The callers pass kind 1, the only kind there is.
 */
class FollowedArtistAction(
    private val receiver: Any?,
    private val artist: FollowedArtist,
    val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (receiver as (ArchiveSeed) -> Any?).invoke(
            ArchiveSeed(artist.name, mapOf("artist_id" to artist.id.toString())),
        )
    }
}

/*
 * Immutable playlist record that holds metadata, owner display data, approval state and the track
 * list; the generated equals compares every field, tracks included.
 */
package app.sydabex.com.core.model

data class MyPlaylist(
    val id: Long,
    val userId: Long,
    val name: String,
    val description: String,
    val isPublic: Boolean,
    val isOfficial: Boolean,
    val itemsCount: Int,
    val ownerName: String,
    val ownerAvatarUrl: String,
    val thumbnails: List<String>,
    val imageUrl: String,
    val coverImage: String,
    val approval: PlaylistApproval,
    val tracks: List<CollectionTrack>
)

/*
 * Holds a public view of a user: identity, avatar and profile URLs, privacy, owner and lock flags,
 * playlist count and a joined label.
 */
package app.sydabex.com.core.model

data class PublicUserProfile(
    val id: Long,
    val username: String,
    val displayName: String,
    val avatarUrl: String,
    val profileUrl: String,
    val isPrivate: Boolean,
    val isOwner: Boolean,
    val isLocked: Boolean,
    val playlistsCount: Int,
    val joinedLabel: String,
)

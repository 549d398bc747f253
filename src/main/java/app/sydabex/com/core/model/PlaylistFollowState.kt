/*
 * Holds a playlist's follower count, its follow flag and whether following is allowed, with
 * hashCode and toString rewritten over those three fields.
 */
package app.sydabex.com.core.model

data class PlaylistFollowState(
    val followersCount: Int,
    val isFollowed: Boolean,
    val canFollow: Boolean,
) {
    // Hash and text use the order isFollowed, followersCount, canFollow.
    override fun hashCode(): Int {
        var result = isFollowed.hashCode()
        result = 31 * result + followersCount
        result = 31 * result + canFollow.hashCode()
        return result
    }

    override fun toString(): String =
        "PlaylistFollowState(isFollowed=$isFollowed, followersCount=$followersCount, canFollow=$canFollow)"
}

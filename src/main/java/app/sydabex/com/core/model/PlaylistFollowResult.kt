/*
 * Holds the follow flag, follower count and message returned for one playlist id, with hashCode
 * and toString rewritten over all four fields.
 */
package app.sydabex.com.core.model

data class PlaylistFollowResult(
    val isFollowed: Boolean,
    val message: String,
    val followersCount: Int,
    val playlistId: Long,
) {
    // Hash and text use the order playlistId, isFollowed, followersCount, message.
    override fun hashCode(): Int {
        var result = playlistId.hashCode()
        result = 31 * result + isFollowed.hashCode()
        // The Int count is added as it is, so no hashCode call is needed.
        result = 31 * result + followersCount
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String =
        "PlaylistFollowResult(playlistId=$playlistId, isFollowed=$isFollowed, followersCount=$followersCount, message=$message)"
}

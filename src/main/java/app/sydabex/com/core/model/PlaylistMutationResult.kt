/*
 * Holds the result of a playlist change (a message, playlist id and approval state), with hashCode
 * and toString also covering a success flag.
 */
package app.sydabex.com.core.model

data class PlaylistMutationResult @JvmOverloads constructor(
    val message: String,
    val playlistId: Long,
    val approval: PlaylistApproval = PlaylistApproval("approved", 1, "", true, false, false, false),
) {
    /**
     * Fixed at true outside the constructor, so equals and copy ignore it.
     */
    val success: Boolean = true

    // The constant success flag still takes part in hash and text.
    override fun hashCode(): Int {
        var result = success.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + playlistId.hashCode()
        result = 31 * result + approval.hashCode()
        return result
    }

    override fun toString(): String =
        "PlaylistMutationResult(success=$success, message=$message, playlistId=$playlistId, approval=$approval)"
}

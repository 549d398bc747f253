/*
 * Pairs a playlist's review status, code and label with approved, pending, rejected and public
 * flags.
 */
package app.sydabex.com.core.model

data class PlaylistApproval(
    val status: String,
    val statusCode: Int,
    val label: String,
    val isApproved: Boolean,
    val isPending: Boolean,
    val isRejected: Boolean,
    val isVisiblePublicly: Boolean
)

/*
 * Value type; data class equality compares all five fields, including followers.
 */
package app.sydabex.com.core.model

data class FollowedArtist(
    val id: Long,
    val name: String,
    val slug: String,
    val imageUrl: String,
    val followers: Int,
)

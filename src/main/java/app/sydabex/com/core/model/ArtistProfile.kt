/*
 * Holds one artist's identity, bio, follower count, follow state, social links and content
 * sections.
 */
package app.sydabex.com.core.model

data class ArtistProfile(
    val id: Long?,
    val name: String,
    val slug: String,
    val imageUrl: String,
    val bio: String,
    val followers: Int,
    val isFollowed: Boolean,
    val socialLinks: Map<String, String>,
    val sections: List<ContentSection>,
)

package app.sydabex.com.core.model

/** A credited artist. */
data class ArtistCredit(
    val id: Long?,
    val name: String,
    val slug: String,
    val imageUrl: String
)

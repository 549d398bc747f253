package app.sydabex.com.core.policy

/**
 * No field is nullable; use empty lists when a subject has no IDs.
 */
data class AccessSubject(
    val title: String,
    val requiresVip: Boolean,
    val categoryIds: List<String>,
    val tagIds: List<String>,
    val artistIds: List<String>,
    val genreIds: List<String>,
    val typeSlug: String,
)

/*
 * Content attributes an access check can consult: VIP flag, id lists and type slug.
 */
package app.sydabex.com.core.policy

data class AccessSubject(
    val title: String,
    val requiresVip: Boolean,
    val categoryIds: List<Long>,
    val tagIds: List<Long>,
    val artistIds: List<Long>,
    val genreIds: List<Long>,
    val typeSlug: String,
)

/*
 * Immutable value for one titled section holding content summaries, with optional banner, message
 * and string filters.
 */
package app.sydabex.com.core.model

/**
 * Only key and title are required; every other field defaults to empty, and sectionType defaults
 * to "content".
 */
data class ContentSection(
    val key: String,
    val title: String,
    val subtitle: String = "",
    val sectionType: String = "content",
    val items: List<ContentSummary> = emptyList(),
    val bannerImageUrl: String = "",
    val bannerLinkUrl: String = "",
    val message: String = "",
    val filters: Map<String, String> = emptyMap()
)

/*
 * Holds a labelled group of content summaries under one key, as listed by SearchResult.
 */
package app.sydabex.com.core.model

data class SearchGroup(
    val key: String,
    val label: String,
    val items: List<ContentSummary>,
)

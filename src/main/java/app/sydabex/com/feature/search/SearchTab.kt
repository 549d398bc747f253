/*
 * Holds one search tab's key, which identifies it for selection, and its display label.
 */
package app.sydabex.com.feature.search

data class SearchTab(
    val key: String,
    val label: String
)

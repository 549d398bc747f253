/*
 * Holds search output as grouped items plus separate genre and playlist lists, each empty by
 * default.
 */
package app.sydabex.com.core.model

data class SearchResult(
    val groups: List<SearchGroup> = emptyList(),
    val genres: List<ContentSummary> = emptyList(),
    val playlists: List<ContentSummary> = emptyList(),
)

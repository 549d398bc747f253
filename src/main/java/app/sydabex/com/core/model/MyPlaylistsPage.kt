/*
 * One page of playlists with a paging flag; equals stays generated, while hashCode and toString
 * are written by hand.
 */
package app.sydabex.com.core.model

data class MyPlaylistsPage(
    val currentPage: Int,
    val items: List<MyPlaylist>,
    val hasNextPage: Boolean
) {
    // Hash and string forms put items before currentPage.
    override fun hashCode(): Int {
        // Equal pages still hash alike, because the hash uses every field that equals compares.
        var result = items.hashCode()
        result = 31 * result + currentPage
        result = 31 * result + hasNextPage.hashCode()
        return result
    }

    override fun toString(): String =
        "MyPlaylistsPage(items=$items, currentPage=$currentPage, hasNextPage=$hasNextPage)"
}

/*
 * Calls searchActiveScreenResultClick directly, with callbacks that record what they get. A genre
 * result must give an ArchiveSeed carrying the genre's title and genre_id set to its id as a
 * string, and must not play. A music result must play with a PlaybackQueueContext built from the
 * query and the whole results list.
 */
package app.sydabex.com.feature.search

import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PlaybackQueueContext
import app.sydabex.com.feature.archive.ArchiveSeed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** What a tapped search result opens: a genre its archive, anything else playback over the tab's results. */
class SearchResultClickTest {
    private val genre = ContentSummary(id = 202, title = "سنتی", imageUrl = "", type = "genre")
    private val song = ContentSummary(id = 1001, title = "باران پاییزی", imageUrl = "", type = "music")

    @Test
    fun aGenreOpensItsArchiveAndASongPlaysWithTheResults() {
        var seed: ArchiveSeed? = null
        var played: Pair<ContentSummary, PlaybackQueueContext>? = null
        val results = listOf(genre, song)

        searchActiveScreenResultClick(genre, { seed = it }, { item, queue -> played = item to queue }, "باران", results)
        assertEquals("سنتی", seed?.title)
        // The genre's Int id 202 is passed as the string "202".
        assertEquals(mapOf("genre_id" to "202"), seed?.archiveParams)
        assertNull(played)

        // seed keeps its value from the genre click; only played is checked for the song.
        searchActiveScreenResultClick(song, { seed = it }, { item, queue -> played = item to queue }, "باران", results)
        assertEquals(song to PlaybackQueueContext("باران", results), played)
    }
}

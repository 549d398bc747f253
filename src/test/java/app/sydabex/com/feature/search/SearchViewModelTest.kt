/*
 * Runs SearchViewModel against a MusicApiStub server, which use closes when the test ends. Browse
 * genres load on creation. A submitted query is trimmed, searched and stored as the only history
 * entry, and clearHistory empties that history. Each step waits on the main looper before it reads
 * uiState.
 */
package app.sydabex.com.feature.search

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.feature.MusicApiStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchViewModelTest {
    @Test
    fun browsesGenresSearchesAndKeepsTheQueryInHistory() = MusicApiStub().use { stub ->
        val preferences = AppPreferences(ApplicationProvider.getApplicationContext())
        val search = SearchViewModel(DefaultMusicRepository(stub.api), preferences)
        MusicApiStub.awaitMain { !search.uiState.value.isLoadingBrowseGenres }
        assertTrue(search.uiState.value.browseGenres.isNotEmpty())

        // The query has spaces on both sides, so trimming is checked: query and history must both
        // hold the trimmed word.
        search.submit("  باران ")
        // The search ending and the history filling are awaited together, as the assertions below
        // read both.
        MusicApiStub.awaitMain { !search.uiState.value.isSearching && search.uiState.value.history.isNotEmpty() }
        assertEquals("باران", search.uiState.value.query)
        // Results come in groups, so every group's items are searched for the expected title.
        assertTrue(search.uiState.value.result.groups.flatMap { it.items }.any { it.title == "باران پاییزی" })
        assertEquals(listOf("باران"), search.uiState.value.history)

        search.clearHistory()
        MusicApiStub.awaitMain { search.uiState.value.history.isEmpty() }
    }
}

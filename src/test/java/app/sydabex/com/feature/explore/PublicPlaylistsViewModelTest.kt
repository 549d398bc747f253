/*
 * Builds PublicPlaylistsViewModel over MusicApiStub's API, with a bootstrap repository whose
 * appearance, text and error stores share one lenient Json. The first wait covers the initial
 * load. After it, two playlists and at least one filter are expected. updateQuery then starts a
 * search, and the search counts as finished once appliedQuery equals the typed text and loading
 * has stopped. The result must be exactly the one matching playlist.
 */
package app.sydabex.com.feature.explore

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.core.appearance.AppearanceStore
import app.sydabex.com.core.appearance.IntroLogoCache
import app.sydabex.com.core.data.DefaultBootstrapRepository
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.errors.ErrorReporter
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.AppTextStore
import app.sydabex.com.feature.MusicApiStub
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PublicPlaylistsViewModelTest {
    @Test
    fun listsThePublicPlaylistsAndSearchesThemAfterTyping() = MusicApiStub().use { stub ->
        val context = ApplicationProvider.getApplicationContext<Application>()
        // ignoreUnknownKeys lets the stores decode responses that carry fields they don't model.
        val json = Json { ignoreUnknownKeys = true }
        val playlists = PublicPlaylistsViewModel(
            DefaultMusicRepository(stub.api),
            DefaultBootstrapRepository(
                stub.api,
                AppearanceStore(context, json, IntroLogoCache(context, OkHttpClient())),
                AppTextStore(context, json),
                ErrorReporter(context) { stub.api },
            ),
            AppPreferences(context),
        )
        MusicApiStub.awaitMain { !playlists.uiState.value.isLoading }
        assertEquals(2, playlists.uiState.value.items.size)
        assertTrue(playlists.uiState.value.filters.isNotEmpty())

        playlists.updateQuery("آرامش")
        // Waiting on appliedQuery as well as isLoading keeps the test from reading the unfiltered
        // list left by the first load before the search has begun.
        MusicApiStub.awaitMain { playlists.uiState.value.appliedQuery == "آرامش" && !playlists.uiState.value.isLoading }
        // Only the playlist whose title equals the query is expected to remain.
        assertEquals(listOf("آرامش"), playlists.uiState.value.items.map { it.title })
    }
}

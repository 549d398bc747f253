/*
 * Tests HomeViewModel's first load from MusicApiStub and its reuse of cached data. A second view
 * model built on the same DefaultMusicRepository must show a feed at once, without loading, so the
 * repository keeps the feed between view models. In the failure case the stub is closed before the
 * view model is built, so the initial load fails and error is set.
 */
package app.sydabex.com.feature.home

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.network.ConnectivityMonitor
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.feature.MusicApiStub
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun loadsTheFeedAndAnotherViewModelStartsFromTheCache() = MusicApiStub().use { stub ->
        val repository = DefaultMusicRepository(stub.api)
        val home = HomeViewModel(repository, AppPreferences(context), ConnectivityMonitor(context))
        MusicApiStub.awaitMain { !home.uiState.value.isLoading }
        assertNull(home.uiState.value.error)
        // The feed must hold the named section, and that section must have items.
        assertTrue(home.uiState.value.feed.sections.any { it.title == "تازه‌ها" && it.items.isNotEmpty() })

        val again = HomeViewModel(repository, AppPreferences(context), ConnectivityMonitor(context))
        // There is no wait here, so the cached feed must already be in the initial state.
        assertFalse(again.uiState.value.isLoading)
        assertTrue(again.uiState.value.feed.sections.isNotEmpty())
    }

    @Test
    fun aFailedLoadShowsAnError() {
        val stub = MusicApiStub()
        val repository = DefaultMusicRepository(stub.api)
        // Closing the stub before the view model exists makes its first feed request fail.
        stub.close()
        val home = HomeViewModel(repository, AppPreferences(context), ConnectivityMonitor(context))
        MusicApiStub.awaitMain { !home.uiState.value.isLoading }
        assertNotNull(home.uiState.value.error)
    }
}

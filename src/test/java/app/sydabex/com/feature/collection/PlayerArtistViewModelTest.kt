/*
 * Drives PlayerArtistViewModel over MusicApiStub's API with real AppPreferences. Each
 * onArtistChanged call starts a load: isLoading turns on at once and turns off when the artist
 * arrives or the load fails. The test then checks three cases. An id that fails leaves hasError
 * set and no artist. Going back to an earlier id shows its profile straight away, with no wait. Id
 * 0 clears artistId.
 */
package app.sydabex.com.feature.collection

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.feature.MusicApiStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerArtistViewModelTest {
    private val preferences = AppPreferences(ApplicationProvider.getApplicationContext())

    @Test
    fun theCurrentTracksArtistLoadsAndAFailedOneShowsAnError() = MusicApiStub().use { stub ->
        val panel = PlayerArtistViewModel(DefaultMusicRepository(stub.api), preferences)
        // isLoading is checked right after the call, so the view model must set it before the
        // request returns.
        panel.onArtistChanged(101L)
        assertTrue(panel.state.value.isLoading)
        MusicApiStub.awaitMain { !panel.state.value.isLoading }
        assertEquals("سارا نوری", panel.state.value.artist?.name)

        // The assertions below expect a load of id 999 to fail in the stub's data.
        panel.onArtistChanged(999L)
        MusicApiStub.awaitMain { !panel.state.value.isLoading }
        assertTrue(panel.state.value.hasError)
        assertNull(panel.state.value.artist)

        // Back on the first artist, the cached profile shows at once.
        panel.onArtistChanged(101L)
        // There is no awaitMain before this assert, so the name must already be set when
        // onArtistChanged returns.
        assertEquals("سارا نوری", panel.state.value.artist?.name)
        // Id 0 is expected to clear the current artist rather than load one.
        panel.onArtistChanged(0L)
        assertNull(panel.state.value.artistId)
    }
}

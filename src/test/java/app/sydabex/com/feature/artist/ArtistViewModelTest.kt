/*
 * Opens ArtistViewModel for an artist id that the music API stub does not hold. It checks that
 * loading ends with the artist-loading error message.
 */
package app.sydabex.com.feature.artist

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.feature.MusicApiStub
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArtistViewModelTest {
    /**
     * A single AppPreferences over the Robolectric application context, shared by each view model
     * this class builds.
     */
    private val preferences = AppPreferences(ApplicationProvider.getApplicationContext())

    /**
     * The artist id reaches the view model as a string under "artistId".
     */
    private fun artist(stub: MusicApiStub, id: String) = ArtistViewModel(
        SavedStateHandle(mapOf("artistId" to id)),
        DefaultMusicRepository(stub.api),
        NoticeCenter(),
        preferences,
    )

    @Test
    fun anUnknownArtistEndsInAnError() = MusicApiStub().use { stub ->
        val page = artist(stub, "999")
        // The wait is for loading to end, not for an error, so the assertion below checks which
        // outcome it was.
        MusicApiStub.awaitMain { !page.uiState.value.isLoading }
        assertEquals("بارگذاری هنرمند ناموفق بود.", page.uiState.value.error)
    }
}

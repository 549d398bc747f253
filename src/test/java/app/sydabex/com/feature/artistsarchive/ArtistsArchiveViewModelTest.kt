package app.sydabex.com.feature.artistsarchive

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.feature.MusicApiStub
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArtistsArchiveViewModelTest {
    @Test
    fun listsTheServersArtistsAndNarrowsThemBySearch() = MusicApiStub().use { stub ->
        val archive = ArtistsArchiveViewModel(
            DefaultMusicRepository(stub.api),
            AppPreferences(ApplicationProvider.getApplicationContext()),
        )
        MusicApiStub.awaitMain { !archive.uiState.value.isLoading }
        assertEquals(listOf(101L, 102L, 103L, 104L), archive.uiState.value.items.map { it.id }.sorted())

        archive.search(" باران ")
        MusicApiStub.awaitMain { !archive.uiState.value.isLoading }
        assertEquals(listOf("گروه باران"), archive.uiState.value.items.map { it.name })
    }
}

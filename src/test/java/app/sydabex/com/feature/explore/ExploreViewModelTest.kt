package app.sydabex.com.feature.explore

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.database.AppDatabase
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.recentlyplayed.DefaultRecentlyPlayedRepository
import app.sydabex.com.feature.MusicApiStub
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExploreViewModelTest {
    @Test
    fun loadsTheExploreSectionsFromTheServer() = MusicApiStub().use { stub ->
        val context = ApplicationProvider.getApplicationContext<Application>()
        val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        try {
            val explore = ExploreViewModel(
                DefaultMusicRepository(stub.api),
                AppPreferences(context),
                DefaultRecentlyPlayedRepository(database.recentlyPlayedDao()),
            )
            MusicApiStub.awaitMain { !explore.uiState.value.isLoading }
            assertNull(explore.uiState.value.error)
            val titles = explore.uiState.value.feed.sections.map { it.title }
            assertTrue(titles.toString(), titles.containsAll(listOf("سبک پاپ", "سبک سنتی")))
            assertTrue(explore.uiState.value.feed.sections.first { it.title == "سبک پاپ" }.items.isNotEmpty())
        } finally {
            database.close()
        }
    }
}

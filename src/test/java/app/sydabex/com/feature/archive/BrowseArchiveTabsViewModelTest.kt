/*
 * Runs BrowseArchiveTabsViewModel against the music API stub. A seed is stored in ArchiveSeedStore
 * and its key is passed through SavedStateHandle. The test checks that the "latest" tab loads
 * eight music items, and that switching to tab index 2 makes "special" the active tab and loads
 * its own items.
 */
package app.sydabex.com.feature.archive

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
class BrowseArchiveTabsViewModelTest {
    @Test
    fun eachTabLoadsItsOwnSliceOfTheSeedsArchive() = MusicApiStub().use { stub ->
        val key = ArchiveSeedStore.put(ArchiveSeed("موزیک", mapOf("post_type" to "music")))
        val archive = BrowseArchiveTabsViewModel(
            SavedStateHandle(mapOf("seedKey" to key)),
            DefaultMusicRepository(stub.api),
            NoticeCenter(),
            AppPreferences(ApplicationProvider.getApplicationContext()),
        )
        // Loads resume on the main looper, so awaitMain runs it until the tab reports loadedOnce.
        MusicApiStub.awaitMain { archive.uiState.value.tabStates.getValue("latest").loadedOnce }
        val latest = archive.uiState.value.tabStates.getValue("latest").items
        assertEquals(8, latest.size)
        assertEquals(setOf("music"), latest.map { it.type }.toSet())

        // Tab index 2 is the "special" tab, as the next assertions expect.
        archive.onTabChanged(2)
        MusicApiStub.awaitMain { archive.uiState.value.tabStates.getValue("special").loadedOnce }
        assertEquals("special", archive.uiState.value.activeTabKey)
        // The ids are sorted so that the server's order does not matter.
        assertEquals(listOf(1001L, 1002L, 1005L), archive.uiState.value.tabStates.getValue("special").items.map { it.id }.sorted())
    }
}

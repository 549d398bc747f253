package app.sydabex.com.feature.archive

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.feature.MusicApiStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArchiveViewModelTest {
    @Test
    fun theSeedsArchiveOpensUnderItsTitle() = MusicApiStub().use { stub ->
        val key = ArchiveSeedStore.put(ArchiveSeed("آلبوم‌ها", mapOf("post_type" to "album")))
        val archive = ArchiveViewModel(
            SavedStateHandle(mapOf("seedKey" to key)),
            DefaultMusicRepository(stub.api),
            NoticeCenter(),
            AppPreferences(ApplicationProvider.getApplicationContext()),
        )
        MusicApiStub.awaitMain { !archive.uiState.value.isLoading }
        val state = archive.uiState.value
        assertNull(state.error)
        assertEquals("آلبوم‌ها", state.title)
        assertEquals(setOf("album"), state.items.map { it.type }.toSet())
        assertFalse(state.hasNextPage)
    }
}

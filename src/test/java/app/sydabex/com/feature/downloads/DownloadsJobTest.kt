package app.sydabex.com.feature.downloads

import androidx.compose.ui.semantics.SemanticsActions
import app.sydabex.com.AppJobTest
import app.sydabex.com.core.database.DownloadedTrackEntity
import app.sydabex.com.core.downloader.DownloadStatus
import kotlinx.coroutines.runBlocking
import org.junit.Test

class DownloadsJobTest : AppJobTest() {
    /** While a download waits in the queue, the downloads screen counts it and opens the list that shows it. */
    @Test
    fun theDownloadsScreenShowsAQueuedDownload() {
        openQueuedDownload("همراه")
    }

    /** A long press selects a download; tapping the only selected one again leaves selection mode. */
    @Test
    fun deselectingTheOnlySelectedDownloadLeavesSelectionMode() {
        openQueuedDownload("همراه")
        press("همراه", action = SemanticsActions.OnLongClick)
        waitFor("انتخاب شده", substring = true)
        press("همراه")
        compose.waitUntil(20_000) { !shows("انتخاب شده", substring = true) }
    }

    /** Queues a download, starts the app and opens the downloads screen's list that shows it. */
    private fun openQueuedDownload(title: String) {
        queueDownload(title)
        launch()
        tap("پروفایل")
        scrollTo("دانلودها")
        tap("دانلودها")
        tap("در حال دانلود")
        waitFor(title)
    }

    /** Stores a download as queued in the app's own database, as a download waiting for its turn stands. */
    private fun queueDownload(title: String) {
        val now = System.currentTimeMillis()
        runBlocking {
            graph.provideDatabaseProvider.get().downloadedTrackDao().upsert(
                DownloadedTrackEntity(
                    "https://music.example/track.wav", "1-0", title, "", "", "", "", "mymusic", 1L, "",
                    DownloadStatus.PENDING, 0f, 0L, 0L, 0L, null, now, now,
                ),
            )
        }
    }
}

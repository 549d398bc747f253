package app.sydabex.com.feature.search

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performImeAction
import app.sydabex.com.AppJobTest
import kotlinx.coroutines.runBlocking
import org.junit.Test

class SearchJobTest : AppJobTest() {
    /** Starts the app and opens the search tab's field, as a user does. */
    private fun openSearchField() {
        launch()
        tap("جستجو")
        tap("برای جستجو بزنید")
    }

    /** Sends the field's text with the keyboard's search action. */
    private fun pressSearchKey() {
        compose.onAllNodes(hasSetTextAction())[0].performImeAction()
        compose.waitForIdle()
    }

    /** A title typed into search and sent from the keyboard lists the song the server finds. */
    @Test
    fun aTitleSearchedFromTheKeyboardListsTheSong() {
        val title = data.getJSONArray("posts").getJSONObject(0).getString("title")
        openSearchField()
        type(title)
        pressSearchKey()
        // A text other than the field's own.
        seen(title)
    }

    /** A typed query asks for the search key until it is sent; one the server finds nothing for then says so. */
    @Test
    fun anUnmatchedQueryAsksForTheSearchKeyThenFindsNothing() {
        openSearchField()
        type("zzqq")
        waitFor("برای جستجو روی دکمه سرچ بزنید")
        pressSearchKey()
        waitFor("نتیجه\u200cای پیدا نشد")
    }

    /** The recent searches' header clears the whole history. */
    @Test
    fun theHistoryHeaderClearsAllRecentSearches() {
        runBlocking { preferences.storeSearchQuery("zzqq") }
        openSearchField()
        waitFor("zzqq")
        tap("پاک کردن تاریخچه")
        waitFor("تاریخچه جستجو خالی است")
    }
}

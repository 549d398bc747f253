package app.sydabex.com.feature.search

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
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

    /** Waits until a text other than the field's own shows [text]. */
    private fun waitForShown(text: String) {
        val shown = SemanticsMatcher("shows $text") { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        compose.waitUntil(20_000) { compose.onAllNodes(shown, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    }

    /** A title typed into search and sent from the keyboard lists the song the server finds. */
    @Test
    fun aTitleSearchedFromTheKeyboardListsTheSong() {
        val title = data.getJSONArray("posts").getJSONObject(0).getString("title")
        openSearchField()
        type(title)
        pressSearchKey()
        waitForShown(title)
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

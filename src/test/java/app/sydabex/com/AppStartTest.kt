package app.sydabex.com

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.core.appearance.AppearanceStore
import app.sydabex.com.core.appearance.IntroLogoCache
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test

class AppStartTest : AppJobTest() {
    /**
     * The intro hands over to the home feed, whose first section is the one the server sends; its
     * "show more", clear of the top bar, opens the archive titled with that section.
     */
    @Test
    fun theAppOpensOnTheHomeFeedTheServerSends() {
        launch()
        tap("نمایش بیشتر", height = 0.25f)
        val title = data.getJSONArray("home_sections").getJSONObject(0).getString("title")
        // The archive's top bar title scrolls its list back to the top when tapped.
        val archiveTitle = SemanticsMatcher("the archive titled $title") { node ->
            node.config.getOrNull(SemanticsActions.OnClick)?.label == "بازگشت به بالا" &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == title }
        }
        compose.waitUntil(20_000) { compose.onAllNodes(archiveTitle).fetchSemanticsNodes().isNotEmpty() }
    }

    /** The appearance the server sends at the start is kept, and the next start reads it back. */
    @Test
    fun theServersAppearanceIsKeptForTheNextStart() {
        launch()
        val themeMode = data.getJSONObject("config").getJSONObject("appearance").getString("theme_mode")
        val context = ApplicationProvider.getApplicationContext<MusicSaraApp>()
        val nextStart = AppearanceStore(context, Json, IntroLogoCache(context, OkHttpClient()))
        assertEquals(themeMode, nextStart.appearance.value.themeMode)
    }
}

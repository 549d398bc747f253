package app.sydabex.com

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import app.sydabex.com.feature.MusicApiStub
import java.io.File
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MusicSaraApp::class)
class AppStartTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun theAppOpensOnTheHomeFeedTheServerSends() {
        val sections = JSONObject(File("stubs/music-api/data.json").readText()).getJSONArray("home_sections")
        val firstTitle = sections.getJSONObject(0).getString("title")
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(60_000) { compose.onAllNodesWithText(firstTitle).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    companion object {
        // The server runs before the application is made, since the app's clients read its address.
        private lateinit var server: MusicApiStub

        @BeforeClass @JvmStatic fun startServer() { server = MusicApiStub() }

        @AfterClass @JvmStatic fun stopServer() { server.close() }
    }
}

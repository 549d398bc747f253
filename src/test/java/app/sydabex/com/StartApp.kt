package app.sydabex.com

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.test.ext.junit.rules.ActivityScenarioRule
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
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as its host would, here in Robolectric: the music API stand-in on this machine
 * (the app's musicsara.api setting points at it), then MusicSaraApp and MainActivity. Once the intro
 * has handed over to the home screen it prints the texts on the screen and writes a screenshot to
 * target/start-screen.png. README.md names the command that runs it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusicSaraApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        awaitHome(app)
        screenTexts(app).forEach(::println)
        val screenshot = File("target/start-screen.png")
        screenshot.outputStream().use {
            app.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        println("screenshot: ${screenshot.path}")
    }

    companion object {
        private lateinit var server: MusicApiStub

        /** Before the application exists, so its network clients are built on the stand-in's address. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = MusicApiStub()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.close()

        /** The section titles of the stand-in's home screen (stubs/music-api/data.json). */
        val homeSectionTitles: List<String> by lazy {
            val sections = JSONObject(File("stubs/music-api/data.json").readText()).getJSONArray("home_sections")
            List(sections.length()) { sections.getJSONObject(it).getString("title") }
        }

        /** Waits until the intro has handed over and the home screen shows its first section. */
        fun awaitHome(app: AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>) =
            app.waitUntil(30_000) { app.onAllNodesWithText(homeSectionTitles.first()).fetchSemanticsNodes().isNotEmpty() }

        /** Every text on the screen, in drawing order. */
        fun screenTexts(app: AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>): List<String> {
            fun texts(node: SemanticsNode): List<String> =
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
            return texts(app.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        }
    }
}

package app.sydabex.com.core.errors

import app.sydabex.com.AppJobTest
import app.sydabex.com.RequestRecorder
import kotlin.concurrent.thread
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test

class ErrorReportingJobTest : AppJobTest() {
    /** A crash that the app's handler recorded reaches the server at the next start, once the config turns reports on. */
    @Test
    fun aRecordedCrashReachesTheServerAtTheNextStart() {
        thread { throw IllegalStateException("the player lost its session") }.join()
        launch()
        compose.waitUntil(20_000) {
            recorder.requests.any { it.startsWith("/wp-json/mobile/v1/track/errors") && "the player lost its session" in it }
        }
    }

    companion object {
        private lateinit var recorder: RequestRecorder

        @BeforeClass @JvmStatic fun record() { recorder = RequestRecorder() }

        @AfterClass @JvmStatic fun stopRecording() { recorder.close() }
    }
}

/*
 * Checks that WebViewWarmupIdleHandler, made from the application context, returns false from its
 * first queueIdle call. By MessageQueue.IdleHandler's contract, that false removes the handler
 * after a single run. The test first checks that app_name resolves from the app's resources under
 * Robolectric.
 */
package app.sydabex.com.feature.webpage

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewWarmupIdleHandlerTest {

    @Test
    fun warmsUpOnceWithTheAppsResources() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        assertEquals("MusicSara", context.getString(R.string.app_name))
        val handler = WebViewWarmupIdleHandler(context)
        // false: the queue drops the handler after its first idle pass.
        assertFalse(handler.queueIdle())
    }
}

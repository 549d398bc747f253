package app.sydabex.com.core.notifications

import app.sydabex.com.MusicSaraApp
import app.sydabex.com.feature.profile.StandInServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The messaging service, injected by the app's graph, hands a new push token to the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusicSaraApp::class)
class FcmTokenSyncTest {
    @Test
    fun aNewTokenReachesTheServer() {
        val service = Robolectric.buildService(MusicSaraFirebaseMessagingService::class.java).create().get()
        service.onNewToken("device-token-1")
        StandInServer.await { server.output.any { "save-fcm-token" in it } }
    }

    companion object {
        // The server runs before the application is made, since the app's clients read its address.
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun startServer() { server = StandInServer() }

        @AfterClass @JvmStatic fun stopServer() { server.stop() }
    }
}

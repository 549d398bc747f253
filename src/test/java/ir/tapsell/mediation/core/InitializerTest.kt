/*
 * Checks that Initializer.initialize starts the core SDK from a manifest application key and
 * registers a CoreComponentImpl with TapsellInternals. manifestKey writes the key into the
 * metadata of Robolectric's package info. The SDK's server and time host are pointed through
 * system properties before the start.
 */
package ir.tapsell.mediation.core

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import ir.tapsell.mediation.clock.internal.ntp.NtpClient
import ir.tapsell.mediation.core.network.SdkServer
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.CoreComponentImpl
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.Initializer
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InitializerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Replaces the whole application metadata bundle with one that holds only the key.
     */
    private fun manifestKey(key: String) {
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
            .applicationInfo!!.metaData = Bundle().apply { putString("ir.tapsell.mediation.APPLICATION_KEY", key) }
    }

    @Test
    fun coreStartsWithTheManifestsAppKeyAndRegistersItself() {
        manifestKey("0b5f6e2a-1c3d-4e5f-8a9b-0c1d2e3f4a5b")

        // The SDK's servers and time server: this machine, where nothing answers. Left set, as the
        // SDK's threads may go on after the test.
        System.setProperty(SdkServer.PROPERTY, "http://127.0.0.1:9/")
        System.setProperty(NtpClient.HOST_PROPERTY, "127.0.0.1:9")
        Initializer.initialize(context)

        // The lookup goes by the CoreComponent interface, while the instance registered under it
        // must be a CoreComponentImpl.
        val core = TapsellInternals.getComponent(CoreComponent::class.java)
        assertNotNull(core)
        assertTrue(core is CoreComponentImpl)
    }
}

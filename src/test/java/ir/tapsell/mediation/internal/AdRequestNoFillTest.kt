/*
 * Runs an interstitial request end to end through the started SDK when the only network in its
 * waterfall has no ad. After starting with a manifest key and local server addresses, the test
 * fills the mediator's network config and waterfall by hand. It waits for the Legacy adapter to
 * become available, runs AdRequestAction on the CPU executor, and waits on the main thread for the
 * listener's failure.
 */
package ir.tapsell.mediation.internal

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import ir.tapsell.mediation.clock.internal.ntp.NtpClient
import ir.tapsell.mediation.core.network.SdkServer
import app.sydabex.com.core.ads.InlineAdLoadListener
import app.sydabex.com.feature.MusicApiStub
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.core.internal.init.Initializer
import ir.tapsell.mediation.core.utils.common.seconds
import ir.tapsell.mediation.di.MediatorComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdRequestNoFillTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun anInterstitialRequestThatNoNetworkFillsEndsInTheAppListenersFailure() {
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
            .applicationInfo!!.metaData = Bundle().apply {
            putString("ir.tapsell.mediation.APPLICATION_KEY", "0b5f6e2a-1c3d-4e5f-8a9b-0c1d2e3f4a5b")
        }
        // The SDK's servers and time server: this machine, where nothing answers. Left set, as the
        // SDK's threads may go on after the test.
        System.setProperty(SdkServer.PROPERTY, "http://127.0.0.1:9/")
        System.setProperty(NtpClient.HOST_PROPERTY, "127.0.0.1:9")
        Initializer.initialize(context)
        // The cast to the Dagger-built class gives access to the providers used below.
        val mediator = TapsellInternals.getComponent(MediatorComponent::class.java) as DaggerMediatorComponent
        // What the servers would have sent: the legacy network enabled, and the zone's waterfall
        // with that network alone.
        mediator.adNetworkConfigProvider.get().apply {
            // The Legacy entry is added first, and then enable is handed the same
            // enabledAdNetworks list.
            enabledAdNetworks.add(AdNetworkConfig(AdNetwork.Name.Legacy, "legacy-key"))
            enable(enabledAdNetworks)
        }
        // Waits until the init tracker reports Legacy available for interstitials, before the
        // waterfall is set and the request runs.
        MusicApiStub.awaitMain {
            mediator.adNetworkInitTracker.get().statusOf(AdNetwork.Name.Legacy, AdType.INTERSTITIAL) is AvailableStatus
        }
        // The waterfall map is keyed by zone id, the same "zone" that AdRequestAction is given.
        mediator.mediatorStateProvider.get().waterfalls["zone"] = Waterfall(
            "w1", "zone", AdType.INTERSTITIAL,
            listOf(AdNetworkAdConfig.Interstitial(AdNetwork.Name.Legacy, "legacy-zone", seconds(1), seconds(5), AdOptions.Interstitial)),
        )

        var filled: String? = null
        var failure: String? = null
        // The listener's callbacks only write the two variables, and filled stays null when the
        // waterfall ends unfilled.
        TapsellUtils.cpuExecutor(AdRequestAction("zone", InlineAdLoadListener({ filled = it }, { failure = it }), 0))
        MusicApiStub.awaitMain { failure != null }

        // The legacy SDK's stand-in has no ad; the waterfall ends unfilled and the app hears why.
        assertNull(filled)
        // The failure text wraps, in braces, each network that failed along with that network's
        // own message.
        assertEquals("No ad available: {Legacy=No ad available}", failure)
    }
}

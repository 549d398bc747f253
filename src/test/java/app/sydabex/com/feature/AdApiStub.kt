package app.sydabex.com.feature

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import ir.tapsell.mediation.clock.internal.ntp.NtpClient
import ir.tapsell.mediation.core.internal.init.InitProvider
import ir.tapsell.mediation.core.network.SdkServer
import java.net.ServerSocket
import java.net.Socket
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Runs stubs/ad-api/server.py on a free port and points the ad SDK's servers (`tapsell.api`) and
 * time server (`tapsell.ntp`) at it; start it before the application, whose SDK reads them as it
 * starts. Closing it puts back the addresses that were set before.
 */
class AdApiStub : AutoCloseable {
    private val port = ServerSocket(0).use { it.localPort }
    private val process = ProcessBuilder("python3", "stubs/ad-api/server.py", "--port", "$port")
        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
    private val before = listOf(SdkServer.PROPERTY, NtpClient.HOST_PROPERTY).associateWith { System.getProperty(it) }

    init {
        val deadline = System.currentTimeMillis() + 10_000
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(process.isAlive && System.currentTimeMillis() < deadline) { "ad-api stub did not start" }
            Thread.sleep(50)
        }
        System.setProperty(SdkServer.PROPERTY, "http://127.0.0.1:$port/")
        System.setProperty(NtpClient.HOST_PROPERTY, "127.0.0.1:$port")
    }

    override fun close() {
        before.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
        process.destroy()
    }

    companion object {
        /**
         * The host's part of the SDK's start, as a device has it and Robolectric does not: the
         * network is validated (Robolectric's is only connected, and WorkManager, which runs the
         * SDK's server calls, waits for a validated one); the app runs in its default process
         * (Robolectric's app info names none, so WorkManager takes it for another process and runs
         * nothing) with its own WorkManager (here an earlier test's outlives its app); and the
         * manifest's provider that starts the SDK is created. Call it after the application has
         * started and before MainActivity; [stopSdk] after the test.
         */
        fun startSdk() {
            val app = ApplicationProvider.getApplicationContext<Context>()
            val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
            app.applicationInfo.processName = app.packageName
            WorkManagerImpl.setDelegate(WorkManagerImpl(app, (app as Configuration.Provider).workManagerConfiguration))
            Robolectric.setupContentProvider(InitProvider::class.java)
        }

        /** Leaves WorkManager to the next test as it was before [startSdk]. */
        fun stopSdk() {
            WorkManagerImpl.setDelegate(null)
        }
    }
}

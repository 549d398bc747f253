/*
 * Keeps a StateFlow of online status. Network callbacks and activity starts both lead into
 * recheck. When the system reports no internet, recheck sets the flow offline at once. Otherwise,
 * if the flow is offline, it starts the probe, or sets online directly when no activity is
 * started. At most one probe job runs at a time, and it polls on the IO dispatcher until the host
 * resolves, the flow turns true, or the started count falls to zero.
 */
package app.sydabex.com.core.network

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Tracks whether the app has working internet.
 *
 * Two signals are combined:
 *  • the OS [ConnectivityManager] (active network with INTERNET capability),
 *  • a background probe that resolves the API host on the active network.
 *
 * The probe only runs while an activity is started.
 */
class ConnectivityMonitor(context: Context) {
    private val connectivityManager: ConnectivityManager? =
        context.getSystemService(ConnectivityManager::class.java)

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var probeJob: Job? = null

    /**
     * Counts started minus stopped activities, clamped at zero; the probe loop stops once it
     * reaches zero.
     */
    @Volatile
    internal var startedActivities = 0

    /**
     * Null when the base URL cannot be parsed or has no host; in that case every probe counts as
     * success.
     */
    private val apiHost: String? = runCatching { URI(ApiServer.baseUrl("https://api.example/")).host }.getOrNull()

    /**
     * Seeded from the system signal alone, so it may start true before any probe has run.
     */
    internal val _isOnline = MutableStateFlow(systemReportsOnline())
    val isOnline: StateFlow<Boolean> = _isOnline.asStateFlow()

    init {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        // Registration failures are swallowed; the flow then changes only through activity starts
        // and direct recheck calls.
        runCatching {
            connectivityManager?.registerNetworkCallback(
                request,
                object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) = recheck()
                    override fun onLost(network: Network) = recheck()
                    override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) = recheck()
                },
            )
        }

        // Probe only while foreground.
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityStarted(activity: Activity) {
                    startedActivities++
                    recheck()
                }

                override fun onActivityStopped(activity: Activity) {
                    startedActivities = (startedActivities - 1).coerceAtLeast(0)
                }

                override fun onActivityCreated(a: Activity, b: Bundle?) = Unit
                override fun onActivityResumed(a: Activity) = Unit
                override fun onActivityPaused(a: Activity) = Unit
                override fun onActivitySaveInstanceState(a: Activity, b: Bundle) = Unit
                override fun onActivityDestroyed(a: Activity) = Unit
            },
        )
    }

    /** System reported no default-route internet at all → offline immediately, no probing. */
    fun recheck() {
        if (!systemReportsOnline()) {
            _isOnline.value = false
            return
        }
        // System looks online. Start probing if we're visible; otherwise optimistically assume online.
        if (!_isOnline.value) {
            // Example: with the flow false, the system online and no started activity, the flow is
            // set true without probing; with one started activity the probe loop begins instead.
            // When the flow is already true, nothing happens.
            if (startedActivities > 0) startProbing() else _isOnline.value = true
        }
    }

    internal fun startProbing() {
        // Returns early while an earlier probe is still running, so repeated rechecks do not stack
        // loops.
        if (probeJob?.isActive == true) return
        probeJob = scope.launch {
            // The conditions are checked again after each 5-second delay, so stopping all
            // activities, or another path setting the flow online, ends the loop.
            while (isActive && !_isOnline.value && startedActivities > 0) {
                if (probeHost()) {
                    _isOnline.value = true
                    break
                }
                delay(PROBE_INTERVAL_MS)
            }
        }
    }

    /** Confirms the API host resolves on the active network. */
    private fun probeHost(): Boolean {
        if (!systemReportsOnline()) return false
        val host = apiHost ?: return true // cannot probe → fall back to the system signal
        val cm = connectivityManager ?: return true
        // Resolving through the Network object ties the lookup to the active network; any
        // exception or empty result counts as unreachable.
        val network = cm.activeNetwork ?: return false
        return runCatching { network.getAllByName(host).isNotEmpty() }.getOrDefault(false)
    }

    internal fun systemReportsOnline(): Boolean {
        // A missing manager, or an exception while querying, is treated as online, whereas no
        // active network or no capabilities means offline.
        val cm = connectivityManager ?: return true
        return try {
            val active = cm.activeNetwork ?: return false
            val caps = cm.getNetworkCapabilities(active) ?: return false
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } catch (_: Throwable) {
            true
        }
    }

    private companion object {
        private const val PROBE_INTERVAL_MS = 5_000L
    }
}

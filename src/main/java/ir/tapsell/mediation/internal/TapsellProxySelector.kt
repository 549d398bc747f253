/*
 * Sends traffic for a set of ad-network hosts through configured HTTP proxies when the
 * proxyEnabled flag is on. Every other URI goes to an optional fallback selector or a direct
 * connection. Proxy entries come from MediatorHelpers.loadProxies and are read again whenever a
 * default network becomes available. The host list is fixed at construction. Connection failures
 * are logged as aggregated warnings and counted per proxy list.
 */
package ir.tapsell.mediation.internal

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.proxy.ProxyData
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.ConcurrentHashMap

internal class TapsellProxySelector(val tapsellConfig: CoreConfig, private val context: Context) : ProxySelector() {

    var fallbackSelector: ProxySelector? = null

    private val noProxyList: List<Proxy> = listOf(Proxy.NO_PROXY)

    /**
     * Unresolved addresses leave the DNS lookup of each proxy host to the connecting client
     * instead of doing it here.
     */
    var proxies: MutableList<Proxy> =
        ArrayList(MediatorHelpers.loadProxies(tapsellConfig).map {
            Proxy(
                Proxy.Type.HTTP,
                InetSocketAddress.createUnresolved(it.host, it.port)
            )
        })

    var proxyDataList: List<ProxyData> =
        MediatorHelpers.loadProxies(tapsellConfig)

    var proxiedHosts: List<String> = loadProxiedHosts()

    /**
     * A concurrent key set, so select can add to it from several threads; a repeated host is
     * stored only once.
     */
    val unproxiedHosts: MutableSet<String> = ConcurrentHashMap.newKeySet<String>()

    val failureCounts: MutableMap<List<ProxyData>, Int> = ConcurrentHashMap<List<ProxyData>, Int>()

    override fun select(uri: URI?): List<Proxy> {
        if (uri == null) throw IllegalArgumentException("Null value was received for uri in proxy selector")
        val proxyEnabled = tapsellConfig.getBoolean("proxyEnabled", false)
        if (proxyEnabled) {
            val proxiedHost =
                proxiedHosts.find { uri.host == it || uri.host.endsWith(".$it") }
            if (proxiedHost != null) {
                // When proxying is on but the proxy list is empty, this falls through to the
                // fallback instead of returning an empty list.
                return if (proxies.isEmpty())
                    fallbackSelector?.select(uri) ?: noProxyList
                else
                    proxies
            }
        }

        // Every host outside .ir that reaches this point is logged and remembered, including
        // proxied hosts while proxying is off.
        if (!uri.host.endsWith(".ir")) {
            val warn = Tlog.warn
            warn.message = "Uri received but not proxied."
            warn.withTags(Tag("Mediator"), Tag("Proxy"))
            warn.withData("Host", uri.host)
            warn.forceNotReport = true
            warn.log()
            unproxiedHosts.add(uri.host)
        }
        return fallbackSelector?.select(uri) ?: noProxyList
    }

    override fun connectFailed(uri: URI?, address: SocketAddress?, e: IOException?) {
        val warn = Tlog.warn
        warn.message = "Failure in proxy connection."
        warn.withTags(Tag("Mediator"), Tag("Proxy"))
        warn.withData("Url", uri?.host)
        warn.forceNotReport = true
        val time: Time = millis(1000L)
        // Repeated failures within the time window are reported as a single aggregated log
        warn.aggregationKey = "proxy_failure"
        warn.aggregationTime = time.toMillis()
        // The aggregator attaches the whole failure map, not just the entry for this failure.
        warn.aggregator = { it.withData("Failures", failureCounts) }
        warn.log()
        // The count is bumped after logging and keyed by the proxy list in use, compared with List
        // equality, so each distinct list keeps its own tally.
        failureCounts.merge(proxyDataList, 1) { a, b -> a + b }
    }


    private fun loadProxiedHosts(): List<String> {
        val proxiedHosts: List<String> = listOf(
            "applvn.com",
            "chartboost.com",
            "applovin.com",
            "adtilt.com",
            "unityads.com",
            "unity3d.com",
            "unity3dusercontent.com",
            "wortise.com",
            "mobvista.com",
            "rayjump.com",
            "outbrainimg.com",
            "zemanta.com",
            "jampp.com",
            "innovid.com",
            "mintegral.net",
            "mintegral.com",
            "pubnative.net",
            "facebook.com",
            "vungle.com",
            "supersonicads.com",
            "ssacdn.com",
            "ironsrc.mobi",
            "ironsource.mobi",
            "code.jquery.com",
        )
        // A List stored under "proxiedHosts" replaces the built-in hosts entirely rather than
        // adding to them; any other value, or none, keeps the built-in list.
        val cachedReplacement: List<String>? =
            tapsellConfig.storage["proxiedHosts"] as? List<String>
        return cachedReplacement ?: proxiedHosts
    }

    /**
     * Reads the proxy list again from the config: the raw entries and the unresolved HTTP proxies
     * built from them.
     */
    fun reloadProxies() {
        proxyDataList = MediatorHelpers.loadProxies(tapsellConfig)
        // Built from the freshly read proxyDataList so the two lists stay in step, whereas the
        // constructor reads the config twice.
        proxies = ArrayList(proxyDataList.map {
            Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(it.host, it.port))
        })
    }

    /**
     * Reads the proxies again each time the device moves to another network.
     */
    fun listenToNetworkChanges() {
        // Without a ConnectivityManager nothing is registered, and proxies are read only at
        // construction or by direct reloadProxies calls.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                reloadProxies()
            }
        })
    }
}

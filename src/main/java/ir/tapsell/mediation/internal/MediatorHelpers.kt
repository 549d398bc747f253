/*
 * Shared mediator helpers. One fetches the DI component and logs on failure. One reads the proxy
 * list from core storage. One rejects requests of the wrong type. loadProxies turns the stored
 * value back into JSON with a raw List adapter, then parses that as List<ProxyData>. When the
 * value is missing, cannot be parsed or is empty, it falls back to one default proxy.
 */
package ir.tapsell.mediation.internal

import android.util.Log
import com.squareup.moshi.Types
import ir.tapsell.mediation.adnetwork.adapter.Adapter
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.proxy.ProxyData

object MediatorHelpers {

    /**
     * Capacity only presizes the builder; the result equals text.
     */
    fun buildText(capacity: Int, text: String): String =
        buildString(capacity) { append(text) }

    fun getComponent(tag: String): MediatorComponent? {
        val component = TapsellInternals.getComponent(MediatorComponent::class.java)
        // When no component is registered, this logs the exception and returns null instead of
        // throwing, so every caller must handle null.
        if (component == null) {
            val error =
                TapsellException("Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.")
            Log.e(
                "Tapsell",
                tag,
                error
            )
            return null
        }
        return component
    }

    fun loadProxies(coreConfig: CoreConfig): List<ProxyData> {
        val database = TapsellMoshi()

        // The untyped stored list is written out and parsed again so Moshi can turn its elements
        // into ProxyData. A failed cast or parse becomes null and then an empty list.
        val proxies = try {
            val inMemProxyList = coreConfig.storage["proxyList"]
            if (inMemProxyList != null) {
                val proxyList =
                    (database.moshi.adapter(List::class.java)
                        .toJson(inMemProxyList as List<*>?))
                database.moshi.adapter<List<ProxyData>>(
                    Types.newParameterizedType(
                        List::class.java,
                        ProxyData::class.java
                    )
                )
                    .fromJson(proxyList)
            } else null
        } catch (e: Throwable) {
            null
        } ?: emptyList()
        // An empty list, including one from a missing key, is replaced by the single default
        // entry.
        if (proxies.isEmpty()) {
            return listOf(ProxyData("node.example", 43129))
        }
        return proxies
    }

    /**
     * The Nothing return type marks that this always throws, so callers can use it in an
     * expression branch.
     */
    fun rejectRequest(
        adapter: Adapter,
    ): Nothing {
        throw TapsellException("Invalid request type was received in ad network adapter with ${adapter.type} type")
    }

    val regulatePolicyHelper = ComponentFactory(0)

    val readyTracker = ComponentFactory(1)

    val analyticsEngine = ComponentFactory(2)
}

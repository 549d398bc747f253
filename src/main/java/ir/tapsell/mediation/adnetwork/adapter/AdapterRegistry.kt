/*
 * Holds one Adapter per AdType for a single ad network, rejecting registrations whose adapter
 * reports a different type than the key.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.internal.log.Tlog

public class AdapterRegistry(val adNetwork:AdNetwork.Name) {

    @PublishedApi
    internal val adapters = mutableMapOf<AdType, Adapter>()
    @Suppress("UNCHECKED_CAST")
    public fun <T: Adapter> withType(type: AdType, adapter: T){
        // A mismatch is only logged and the adapter is not stored.
        if(type != adapter.type) {
            Tlog.error("Mediator", "Adapter", "Provided adapter in registry does not have a valid type",
                "Expected" to type,
                "Provided" to adapter.type
            )
            return
        }
        adapters[type] = adapter as T
    }
}

/*
 * Logs which ad networks from the provider's AdNetworkEnabler have names listed in
 * AdNetworkOrder.order. If at least one does, a single info entry lists every network as Installed
 * or NotAvailable; otherwise one warning is logged.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.MediatorInitializer
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class AvailableNetworksLogger(private val mediatorInitializer: MediatorInitializer) : () -> Unit {
    override fun invoke() {
        // The cast requires the provider to return an AdNetworkEnabler; any other type throws
        // ClassCastException.
        val adNetworkStatus = (mediatorInitializer.adNetworkConfigProvider.get() as AdNetworkEnabler)
            .adNetworks.map {
                it.name to (it.name in AdNetworkOrder.order)
            }

        // An empty network list also takes the warning branch, because any is false on an empty
        // list.
        if (adNetworkStatus.any { it.second }) {
            val info = Tlog.info
            info.message = "List of available AdNetworks"
            info.withTags(Tag("Mediator"), Tag("Adapter"))
            // Absent networks are listed too, so the entry shows the full configured set.
            adNetworkStatus.forEach { (name, status) ->
                info.withData(name.name, if (status) "Installed" else "NotAvailable")
            }
            info.logCatForceDataInclusion = true
            info.log()
        } else {
            val warn = Tlog.warn
            warn.message = "No ad-network installed in Tapsell"
            warn.withTags(Tag("Mediator"), Tag("Adapter"))
            warn.log()
        }

    }

}

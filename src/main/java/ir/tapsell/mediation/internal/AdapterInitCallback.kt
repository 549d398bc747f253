/*
 * Records the single outcome of one ad network's adapter initialization. On success or failure it
 * logs, stores the result in the tracker taken from the mediator component, removes the network
 * from the init queue and calls updateState. awaitingResult must already be true when a callback
 * arrives, and the first result clears it, so any later call returns at once. Both methods cast
 * this to TimedAdapterInit and its component to DaggerMediatorComponent.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog

abstract class AdapterInitCallback : AdNetworkInitializationListener {

    // Only the first result (success, failure or timeout) is handled.
    var awaitingResult = false

    final override fun onSuccess(registry: AdapterRegistry) {
        if (!awaitingResult) return
        // Cleared before logging and tracker work, so a timeout failure that fires afterwards is
        // ignored.
        awaitingResult = false
        val timedInit = this as TimedAdapterInit

        val adNetwork = registry.adNetwork
        val adapters = registry.adapters
        val types = adapters.map { it.key }
        Tlog.internalLog(
            Tlog.LogItem(
                "New adNetwork was successfully initialized",
                setOf(Tag("Mediator"), Tag("Adapter"), Tag("Initialization")),
                LogLevel.DEBUG,
                data = mapOf("AdNetwork" to adNetwork, "Types" to types),
            )
        )

        val tracker = (timedInit.mediatorComponent as DaggerMediatorComponent).adNetworkInitTracker.get()
        // Adapters are stored under the network name before it is dequeued, so updateState sees
        // the network as finished with its adapters in place.
        tracker.adaptersByName[adNetwork] = adapters.values.toList()
        tracker.initQueue.remove(adNetwork)
        tracker.updateState()
    }

    final override fun onFailure(errorMessage: String) {
        if (!awaitingResult) return
        awaitingResult = false
        val timedInit = this as TimedAdapterInit

        val item = Tlog.LogItem(level = LogLevel.ERROR)
        item.message = "Initialization of an adNetwork has failed"
        item.withTags(Tag("Mediator"), Tag("Adapter"), Tag("Initialization"))
        item.withData("AdNetwork", timedInit.adapterInitializer.adNetwork)
        item.withData("Message", errorMessage)
        item.log()

        val tracker = (timedInit.mediatorComponent as DaggerMediatorComponent).adNetworkInitTracker.get()
        val adNetwork = timedInit.adapterInitializer.adNetwork
        // A failure carries only a message, so the network name comes from the initializer.
        tracker.initErrors[adNetwork] = errorMessage
        tracker.initQueue.remove(adNetwork)
        tracker.updateState()
    }
}

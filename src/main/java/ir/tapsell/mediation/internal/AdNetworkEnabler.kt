/*
 * Records which ad networks are enabled for the current run and starts their adapters. enable
 * keeps the given list and hands its names to the adapter registry. It queues only the names that
 * also appear in the registry's default state, then asks the registry to initialize the queue. It
 * completes the mediator's ready signal last, so anything waiting on it resumes only after
 * initialization was requested.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.PersistentList
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskScheduler

internal class AdNetworkEnabler(
    val coreLifecycle: CoreLifecycle,
    val mediatorLifecycle: MediatorLifecycle,
    val taskScheduler: TaskScheduler,
    val adapterProvider: AdapterRegistry2,
    val config: CoreConfig,
    storage: TapsellStorage
) {
    /**
     * Backed by storage under STORE_KEY; enable neither reads nor writes this list.
     */
    val enabledAdNetworks: PersistentList<AdNetworkConfig> =
        storage.createStoredList(STORE_KEY, AdNetworkConfig::class.java)

    var adNetworks: List<AdNetworkConfig> = listOf()

    fun enable(adNetworks: PersistentList<AdNetworkConfig>) {
        this.adNetworks = adNetworks
        Tlog.debug(
            "Mediator", "Enabled adNetworks for the current application run.",
            "adNetworks" to adNetworks.map { it.name }
        )
        val names = this.adNetworks.map { it.name }
        adapterProvider.enabledAdNetworks = names
        // Example: enabled names [A, B] with default state [B, C] queue only B.
        adapterProvider.initQueue.addAll(names.intersect(adapterProvider.defaultState.toSet()))
        adapterProvider.initializeQueued()
        mediatorLifecycle.readySignal.complete()
    }

    companion object {
        private const val STORE_KEY = "enabled_ad_networks"
    }
}

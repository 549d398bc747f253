/*
 * Holds adapters per ad network and answers status questions by network and ad type. statusOf
 * checks registered adapters first, then recorded init errors, then whether the network is
 * enabled. updateState completes the lifecycle's readiness once at least one network has adapters.
 * It is registered with readySignal.wait and also runs through initializeQueued.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.Adapter
import ir.tapsell.mediation.core.internal.log.Tlog

internal class AdapterRegistry2(val mediatorLifecycle: MediatorLifecycle) {

    /**
     * Must be assigned before statusOf reaches the enabled check, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var enabledAdNetworks: List<AdNetwork.Name>

    /**
     * Enabled and installed networks whose adapters have not reported yet.
     */
    val initQueue = ArrayList<AdNetwork.Name>()

    val adaptersByName: MutableMap<AdNetwork.Name, List<Adapter>> = LinkedHashMap()

    val initErrors: MutableMap<AdNetwork.Name, String> = LinkedHashMap()

    fun statusOf(adNetwork: AdNetwork.Name, type: AdType): AdapterStatus {
        // Registered adapters take precedence: a network with only a banner adapter asked for
        // another type yields UNSUPPORTED_AD_TYPE even if an init error was recorded.
        adaptersByName[adNetwork]?.let { adapters ->
            return adapters.find { it.type == type }
                ?.let { AvailableStatus(it) }
                ?: AdapterError.UNSUPPORTED_AD_TYPE
        }
        initErrors[adNetwork]?.let {
            return AdapterError("Adapter initialization has failed with message: $it")
        }
        return if (enabledAdNetworks.contains(adNetwork)) AdapterError.ADAPTER_NOT_INSTANTIATED else AdapterError.ADNETWORK_DISABLED
    }

    /**
     * Computed from AdNetworkOrderProvider on first access only.
     */
    val defaultState: List<AdNetwork.Name> by lazy(AdNetworkOrderProvider)

    init {
        mediatorLifecycle.readySignal.wait {
            updateState()
        }
    }


    fun initializeQueued() = updateState()

    fun updateState() {
        with(mediatorLifecycle) {
            // This guard keeps readiness from being completed twice and skips the log once it is
            // done.
            if (!readiness.isCompleted) {
                Tlog.trace("Mediator", "Updating adNetworks initialization state")

                if (adaptersByName.isNotEmpty()) {
                    readiness.complete()
                }
            }
        }
    }


}

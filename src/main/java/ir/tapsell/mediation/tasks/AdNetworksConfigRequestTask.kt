/*
 * Fetches ad network configs through AdNetworkConfigRepository and applies them to
 * AdNetworkEnabler. On success, enabledAdNetworks is replaced with the fetched list, and enable is
 * called only when adNetworks is still empty. On failure, the error is logged and the task returns
 * Retry only when adNetworks is empty. In every other case it returns Success.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.internal.AdNetworkEnabler
import ir.tapsell.mediation.internal.AdNetworkConfigRepository
import ir.tapsell.mediation.internal.DaggerMediatorComponent

internal class AdNetworksConfigRequestTask(context: Context, workerParameters: WorkerParameters) :
    CoroutineTapsellTask("AdNetworksConfigRequest", context, workerParameters) {

    /**
     * Both lateinit fields are set at the start of perform, so they can be used only after a run
     * has begun.
     */
    lateinit var networkCourier: AdNetworkConfigRepository
    lateinit var adNetworkConfigProvider: AdNetworkEnabler

    @Throws(Exception::class)
    override suspend fun perform(): TaskResult {

        // The cast throws ClassCastException if the registered MediatorComponent is not a
        // DaggerMediatorComponent.
        val mediatorComponent = (
                TapsellInternals.getComponent(
                    MediatorComponent::class.java
                ) ?: throw TapsellException("Error trying to retrieve Mediator instance in adNetworks config request task")
                ) as DaggerMediatorComponent

        networkCourier = mediatorComponent.lazyNetworkCourier.get() as AdNetworkConfigRepository
        adNetworkConfigProvider = mediatorComponent.lazyAdNetworkConfigProvider.get() as AdNetworkEnabler

        // fetchConfigs returns a Result, and the two branches below handle its success and failure
        // sides.
        val result = networkCourier.fetchConfigs()

        if (result.isSuccess) {

            // onSuccess is inline, so the return inside it exits perform itself and not just the
            // lambda.
            result.onSuccess {
                adNetworkConfigProvider.apply {
                    // Clearing before addAll replaces the previous enabled list instead of merging
                    // the fetched configs into it.
                    enabledAdNetworks.clear()
                    enabledAdNetworks.addAll(it)

                    // enable runs only while adNetworks is empty; if networks were already set up,
                    // only the enabled list is updated.
                    if (adNetworks.isEmpty()) {
                        enable(enabledAdNetworks)
                        return TaskResult.Success
                    }
                }
            }
        } else {
            // If networks were set up earlier, a failed fetch is logged but still reported as
            // Success, so the existing configuration stays in use.
            result.onFailure {
                Tlog.error("Mediator", "Error trying to fetch adNetworks config", it)
                if (adNetworkConfigProvider.adNetworks.isEmpty()) {
                    return TaskResult.Retry
                }
            }
        }

        return TaskResult.Success
    }
}

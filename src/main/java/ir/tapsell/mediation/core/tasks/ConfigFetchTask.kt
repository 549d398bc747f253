/*
 * Runs as a background work task that fetches the SDK config and stores it together with the
 * current user id. It looks up the core component, builds a CoreRepository from that component's
 * providers and calls fetchSdkConfig. On failure it logs the error and returns Retry. On success
 * it copies the config into a mutable map, adds the stored user id, writes everything to config
 * storage and refreshes the config. Both outcomes complete configFetchState before returning.
 */
package ir.tapsell.mediation.core.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.CoreComponentImpl
import ir.tapsell.mediation.core.internal.CoreServices
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.internal.CoreRepository

internal class ConfigFetchTask(
    context: Context,
    params: WorkerParameters
) : CoroutineTapsellTask("ConfigFetch", context, params) {

    lateinit var networkCourier: CoreRepository

    lateinit var configProvider: CoreServices

    override suspend fun perform(): TaskResult {
        // A missing core component throws, so the task stops instead of running without its
        // dependencies.
        val coreComponent = TapsellInternals.getComponent(CoreComponent::class.java)
                ?: throw TapsellException("Error trying to retrieve Core instance in config fetch task")
        val component = coreComponent as CoreComponentImpl
        networkCourier = CoreRepository(
            component.deviceInfoModelProvider(),
            component.coreConfigProvider.get(),
            component.moshiProvider.get(),
            component.serviceGenerator()
        )
        configProvider = component.coreServicesProvider.get()
        val configResult = networkCourier.fetchSdkConfig()
        configResult.onFailure {
            Tlog.error(
                "Config", "Failure trying to get SDK config. Scheduling a retry.", it
            )
            // The state is completed on the failure path as well, not only after a successful
            // update.
            configProvider.coreLifecycle.configFetchState.complete()
            return TaskResult.Retry
        }
        // Reached only when the fetch succeeded, because onFailure returns early, so getOrThrow
        // does not throw here.
        val config = configResult.getOrThrow()
        Tlog.debug("Config", "New SDK config was retrieved successfully.", "Config" to config)
        val userId = configProvider.userIdProvider.userInfoHolder.userIdStore.get()
        val newConfig = config.toMutableMap()
        // An empty user id is stored as an empty string
        newConfig["userId"] = userId
        // Every fetched key plus userId is written first, so updateConfig runs against the new
        // values.
        configProvider.tapsellConfig.storage.putAll(newConfig)
        configProvider.tapsellConfig.updateConfig()
        configProvider.coreLifecycle.configFetchState.complete()
        return TaskResult.Success
    }
}

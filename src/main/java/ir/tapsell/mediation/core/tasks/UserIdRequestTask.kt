/*
 * Runs as a background work task that fetches a user id and passes it to the user id provider. It
 * builds a CoreRepository from the registered core component, exactly as ConfigFetchTask does. A
 * failed fetch returns Retry and, unlike the config task, neither logs nor completes any lifecycle
 * state.
 */
package ir.tapsell.mediation.core.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.CoreComponentImpl
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.internal.CoreRepository

internal class UserIdRequestTask(
    context: Context,
    params: WorkerParameters
) : CoroutineTapsellTask("UserIdRequest", context, params) {

    override suspend fun perform(): TaskResult {
        val coreComponent = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Core instance in user id request task")
        val component = coreComponent as CoreComponentImpl
        val networkCourier = CoreRepository(
            component.deviceInfoModelProvider(),
            component.coreConfigProvider.get(),
            component.moshiProvider.get(),
            component.serviceGenerator()
        )

        val config = networkCourier.fetchUserId()
        config.onFailure {
            // Nothing is stored on failure, and the availability state stays incomplete.
            return TaskResult.Retry
        }
        val configData = config.getOrThrow()
        // The id is stored and userIdAvailabilityState is completed only on this success path.
        component.userIdProvider().updateUserId(configData)
        return TaskResult.Success
    }
}

package ir.tapsell.mediation.billboard.ad.event

import android.content.Context
import androidx.work.WorkerParameters
import coil.request.RequestService
import ir.tapsell.mediation.billboard.internal.AdData
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.EventRepository
import ir.tapsell.mediation.billboard.internal.NetworkCourier
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask.TaskResult

/**
 * Background task that posts stored billboard events through the billboard component's repository,
 * courier and ad data.
 */
internal class EventPosterTask(
    context: Context,
    parameters: WorkerParameters
) : CoroutineTapsellTask(
    name = "BillboardEventPoster",
    context = context,
    parameters = parameters
) {

    private lateinit var postEventsUseCase: RequestService

    /**
     * Throws when the billboard component is not registered; otherwise a failed post returns Retry
     * instead of failing the task.
     */
    override suspend fun perform(): Any {
        val billboard = TapsellInternals.getComponent(BillboardComponent::class.java)
        if (billboard != null) {
            // The service is rebuilt on every run, so each attempt uses the providers' current
            // instances.
            @Suppress("UNCHECKED_CAST")
            postEventsUseCase = RequestService(
                billboard.eventsProvider.get() as EventRepository,
                billboard.sdkProvider.get() as NetworkCourier,
                billboard.adDataProvider.get() as AdData
            )
        } else {
            throw TapsellException("Error trying to retrieve billboard instance in event poster task")
        }

        val result = postEventsUseCase.invoke()

        return if (result.isSuccess) TaskResult.Success else TaskResult.Retry
    }

}

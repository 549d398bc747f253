/*
 * Posts the stored billboard events as a background task and drops them from the store once the
 * post succeeds. Each run reads the component, snapshots the stored events, and builds a
 * SendEventsLambda over that snapshot and the network courier. It then invokes the lambda. On
 * success it removes exactly that snapshot and reports Success; any other result reports Retry and
 * keeps the events.
 */
package ir.tapsell.mediation.billboard.ad.event

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.EventStore
import ir.tapsell.mediation.billboard.internal.NetworkCourier
import ir.tapsell.mediation.billboard.internal.SendEventsLambda
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask.TaskResult
import kotlinx.coroutines.coroutineScope

internal class EventPosterTask(
    context: Context,
    parameters: WorkerParameters
) : CoroutineTapsellTask(
    taskName = "BillboardEventPoster",
    context = context,
    params = parameters
) {

    /**
     * Reassigned on every perform call, so it never holds a request from an earlier run.
     */
    private lateinit var postEventsUseCase: SendEventsLambda

    override suspend fun perform(): TaskResult = coroutineScope {
        val billboard = TapsellInternals.getComponent(BillboardComponent::class.java)
        val eventStore: EventStore
        val events: List<Event>
        // A missing billboard component ends the run with an exception instead of a Retry result.
        if (billboard != null) {
            // The request is rebuilt on every run, so each attempt sends the events stored now.
            eventStore = billboard.eventStoreProvider.get() as EventStore
            // Only items that are Event instances are sent. Anything else in the store is never
            // removed by this task.
            events = eventStore.events.filterIsInstance<Event>()
            postEventsUseCase = SendEventsLambda(
                this,
                billboard.compositeFactoryProvider.get() as NetworkCourier,
                events
            )
        } else {
            throw TapsellException("Error trying to retrieve billboard instance in event poster task")
        }

        val result = postEventsUseCase.invoke()

        // Sent events leave the store; events stored meanwhile wait for the next run.
        if (result.isSuccess) eventStore.events.removeAll(events)
        if (result.isSuccess) TaskResult.Success else TaskResult.Retry
    }

}

/*
 * A background task that refreshes billboard configuration. It looks up the registered billboard
 * component and delegates the work to its config fetcher, returning that fetcher's result as the
 * task result.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context

import androidx.work.WorkerParameters

import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BillboardConfigFetcher
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask

internal class BillboardConfigFetchTask(context: Context, parameters: WorkerParameters) :
    CoroutineTapsellTask("BillboardConfigFetch", context, parameters) {
    override suspend fun perform(): TaskResult {
        val component: BillboardComponent? = TapsellInternals.getComponent(BillboardComponent::class.java)
        // The provider's object is cast to `BillboardConfigFetcher`, and its `fetch()` result is
        // returned unchanged. Success, failure or retry is therefore decided entirely by the
        // fetcher.
        if (component != null) return ((component.componentRegistryBuilderProvider.get() as BillboardConfigFetcher).fetch())
        // If no billboard component is registered, the task throws instead of returning a result.
        throw TapsellException("Error trying to retrieve billboard instance in config fetch task")
    }
}

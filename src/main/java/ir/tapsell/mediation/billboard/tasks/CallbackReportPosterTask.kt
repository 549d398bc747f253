package ir.tapsell.mediation.billboard.tasks

import ir.tapsell.mediation.adapter.legacy.internal.callBy
import android.content.Context

import androidx.fragment.app.BackStackRecord
import androidx.work.WorkerParameters

import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.CallbackReportManager
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.internal.DispatchLambda
import ir.tapsell.mediation.internal.DispatchLambda2
import ir.tapsell.mediation.internal.FailureCallbackLambda
import ir.tapsell.mediation.internal.RemoveAndCompleteLambda
import ir.tapsell.mediation.internal.RetryCallbackLambda
import ir.tapsell.sdk.TaskCallbacks.LoadCallback

internal class CallbackReportPosterTask(context: Context, parameters: WorkerParameters) :
    BasicTapsellTask("BillboardCallbackReporter", context, parameters) {
    override fun perform(callback: LoadCallback) {
        val billboardComponent = TapsellInternals.getComponent(BillboardComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve billboard instance in callback reporter task")
        val callbackReportManager =
            billboardComponent.registryBuilderProvider.get() as CallbackReportManager
        val pendingReports = callbackReportManager.pendingReports
        // With nothing pending, the task succeeds at once and no request is sent.
        if (pendingReports.isEmpty())
            callback.success()
        else {
            // Chunk size comes from config, defaulting to 300. For example, 650 reports give
            // chunks of 300, 300 and 50.
            val chunks = pendingReports.chunked(
                callbackReportManager.billboardConfig.getInteger(
                    300,
                    "callbackReportRequestChunkCount"
                )
            )

            // The collector is sized to the chunk count, so completion waits on one result per
            // chunk.
            val resultCollector = BackStackRecord(chunks.size)
            val completionListener = RetryCallbackLambda(callback, 1)
            // Runs the completion listener at once if every chunk is already accounted for, otherwise queues it
            if ((resultCollector.mManager as LinkedHashSet<*>).size == chunks.size) {
                completionListener.invoke(resultCollector.mCommitted)
            } else {
                (resultCollector.mOps as ArrayList<Any?>).add(completionListener)
            }
            // Each chunk is sent as its own request, with success and failure handlers bound to
            // its index in the collector.
            chunks.forEachIndexed { index, report ->
                val onSuccess = RemoveAndCompleteLambda(callbackReportManager, report, resultCollector, index, 1)
                val onFailure = FailureCallbackLambda(resultCollector, index, 1)
                // This logs the full chunk contents, not just the count.
                Tlog.debug(
                    "Billboard",
                    "Event",
                    "Sending callback reports",
                    "Count" to report.size,
                    "Reports" to report
                )
                val successDispatch = DispatchLambda(report, 14, onSuccess)
                val failureDispatch = DispatchLambda2(onFailure, 2)
                val networkCourier = callbackReportManager.networkCourier
                // Both outcomes go through dispatch wrappers before reaching the per-chunk
                // handlers.
                callBy(
                    networkCourier.api.sendCallbackReports(report),
                    DispatchLambda2(successDispatch, 7),
                    failureDispatch
                )
            }
        }
    }
}

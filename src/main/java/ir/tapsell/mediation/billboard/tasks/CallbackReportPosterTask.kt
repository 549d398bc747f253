/*
 * A background task that uploads stored URL callback reports in chunks. The chunk size comes from
 * billboard config. Each chunk goes out as its own asynchronous request, and a chunk leaves
 * storage only after a successful response. The task reports one outcome after every chunk has
 * answered: success if all chunks were sent, otherwise a retry. On the retry, only the chunks
 * still in storage are sent again.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.adapter.legacy.internal.callBy
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.CallbackReportManager
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskCallback
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

internal class CallbackReportPosterTask(context: Context, parameters: WorkerParameters) :
    BasicTapsellTask("BillboardCallbackReporter", context, parameters) {
    override fun perform(callback: TaskCallback) {
        val billboardComponent = TapsellInternals.getComponent(BillboardComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve billboard instance in callback reporter task")
        val callbackReportManager =
            billboardComponent.componentRegistryProvider.get() as CallbackReportManager
        // Only `UrlCallbackReport` entries are sent. Any other entries in the storage are left
        // untouched.
        val pendingReports = callbackReportManager.reportStorage.filterIsInstance<UrlCallbackReport>()
        // With nothing pending, the task succeeds at once and no request is made.
        if (pendingReports.isEmpty())
            callback.success()
        else {
            // The chunk size defaults to 300 when the config has no value. For example, 650
            // reports give chunks of 300, 300 and 50, which means three requests.
            val chunks = pendingReports.chunked(
                callbackReportManager.billboardConfig.getInteger(
                    300,
                    "callbackReportRequestChunkCount"
                )
            )

            // Completion waits on one result per chunk; a single failed chunk asks for a retry
            // once every chunk has answered.
            val remaining = AtomicInteger(chunks.size)
            // Set by any failed chunk and never cleared, so one failure is enough to turn the
            // final outcome into a retry.
            val failed = AtomicBoolean(false)
            // Called exactly once per chunk, from whichever network callback finishes. The atomics
            // keep the count and the flag consistent when callbacks arrive on different threads.
            val onChunkDone = { success: Boolean ->
                if (!success) failed.set(true)
                if (remaining.decrementAndGet() == 0) {
                    // Only the call that brings `remaining` to zero reaches this point, so the
                    // task callback fires once, after the last chunk.
                    if (failed.get()) {
                        Tlog.debug("Billboard", "Callback", "Scheduling a retry for sending callback reports due to failure.")
                        callback.retry()
                    } else {
                        callback.success()
                    }
                }
            }
            // Each chunk is sent as its own request; a sent chunk leaves the storage.
            chunks.forEach { report ->
                Tlog.debug(
                    "Billboard",
                    "Event",
                    "Sending callback reports",
                    "Count" to report.size,
                    "Reports" to report
                )
                // The request goes through the manager's own courier.
                val networkCourier = callbackReportManager.networkCourier
                // `callBy` takes a response handler and an error handler. Each handler ends in
                // `onChunkDone`, so every chunk counts down exactly once.
                networkCourier.eventApi.sendCallbacks(report).callBy(
                    { response ->
                        if (response.isSuccessful) {
                            Tlog.debug("Billboard", "Callback", "Callback reports were successfully sent.", "Count" to report.size)
                            // A chunk is removed from storage only after a successful response.
                            // Chunks that failed stay stored and are sent again when the task
                            // retries.
                            callbackReportManager.reportStorage.removeAll(report)
                            onChunkDone(true)
                        } else {
                            // A response that was received but not successful is treated like a
                            // transport error: the chunk stays stored and counts as failed.
                            Tlog.error("Billboard", "Callback", "Failure trying to send callback reports: ${response.code()}")
                            onChunkDone(false)
                        }
                    },
                    { error ->
                        Tlog.error("Billboard", "Callback", "Failure trying to send callback reports.", error)
                        // A transport error counts the chunk as failed, and its reports stay in
                        // storage for the retry.
                        onChunkDone(false)
                    }
                )
            }
        }
    }
}

/*
 * Sends the queued reports from ReportManager in chunks. If the queue is empty, it reports success
 * at once and makes no network call. Otherwise the list is split into chunks whose size comes from
 * the mediationReportRequestChunkCount config. A TapsellForkJoinCallback is sized to the number of
 * chunks, and a RetryCallbackLambda on the task callback is either run at once or added to that
 * callback's pending listeners. For each chunk, perform logs its report counts and JSON size, then
 * sends it with the current time and device time values. Success goes through DispatchLambda and
 * RemoveAndCompleteLambda, which take the chunk and its index; failure goes through
 * FailureCallbackLambda.
 */
package ir.tapsell.mediation.tasks

import ir.tapsell.mediation.adapter.legacy.internal.callBy
import android.content.Context
import com.squareup.moshi.JsonAdapter
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.internal.DaggerMediatorComponent
import ir.tapsell.mediation.internal.DispatchLambda
import ir.tapsell.mediation.internal.ReportReplyCallback
import ir.tapsell.mediation.internal.FailureCallbackLambda
import ir.tapsell.mediation.internal.RemoveAndCompleteLambda
import ir.tapsell.mediation.internal.RetryCallbackLambda
import ir.tapsell.mediation.internal.TapsellForkJoinCallback
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.core.internal.task.TaskCallback

internal class ReportPosterTask(context: Context, workerParameters: WorkerParameters) :
    BasicTapsellTask("Report", context, workerParameters) {

    /**
     * Set inside perform from the Mediator component, so it is usable only after a run has
     * started.
     */
    lateinit var reportManager: ReportManager

    @Throws(Exception::class)
    override fun perform(callback: TaskCallback) {
        /**
         * Get MediatorComponent instance from TapsellInternals so that we can
         * retrieve the ReportManager instance
         */
        val mediatorComponent = (
                TapsellInternals.getComponent(
                    MediatorComponent::class.java
                ) ?: throw TapsellException("Error trying to retrieve Mediator instance in report task")
                ) as DaggerMediatorComponent

        /**
         * Initialize report manager instance
         */
        reportManager = mediatorComponent.lazyReportManager.get() as ReportManager

        // Start to process report list
        reportManager.reportList.run {
            // An empty queue completes the task without any network call.
            if (isEmpty()) {
                callback.success()
                return
            }

            // The config value is used as the size of each chunk, not as the number of chunks;
            // chunked throws IllegalArgumentException if it is zero or negative.
            val chunkCount = reportManager.tapsellConfig.getInteger(
                5,
                "mediationReportRequestChunkCount"
            )

            // With 12 reports and a size of 5, chunked gives lists of 5, 5 and 2, so forkSize is
            // 3.
            chunked(chunkCount).let { reportLists ->

                val listener = TapsellForkJoinCallback(
                    forkSize = reportLists.size
                )

                // This wrapper around the task callback is what the fork-join callback's result is
                // handed to.
                val eventualCallback = RetryCallbackLambda(callback, 0)

                // Run the callback right away if every chunk is already done, otherwise wait for them
                if (listener.finishedForks.size == reportLists.size) {
                    eventualCallback.invoke(listener.result)
                } else {
                    listener.pendingListeners.add(eventualCallback)
                }

                // The index ties each chunk's success and failure callbacks to its own slot in the
                // fork-join callback.
                reportLists.forEachIndexed { index, reportList ->

                    val responseListener = RemoveAndCompleteLambda(
                        reportManager = reportManager,
                        toRemove = reportList,
                        listener = listener,
                        index = index,
                        0
                    )

                    val failureCallback = FailureCallbackLambda(
                        listener = listener,
                        index = index,
                        0
                    )

                    // Counts reports per class name for the log, so three reports of one class and
                    // one of another give two entries, 3 and 1; anonymous classes have a null
                    // simpleName and share one key.
                    val reportsCountMap = reportList
                        .groupBy { it::class.simpleName }
                        .mapValues { it.value.size }

                    // The chunk is serialized here only to log the length of its JSON string, in
                    // characters; this uses an unchecked cast of the adapter.
                    val jsonSize = (reportManager.reportJsonAdapter as JsonAdapter<List<Report>>).toJson(reportList).length

                    Tlog.debug(
                        "Mediator", "Report", "Sending reports",
                        "Count" to reportsCountMap,
                        "Reports" to reportList,
                        "Size" to jsonSize
                    )

                    with(reportManager.deviceTimeProvider) {
                        val timeZoneInfo = deviceTimeInfo()
                        val autoTimezoneInfo = deviceTimeInfo()
                        val bootTimeInfo = deviceTimeInfo()
                        val systemTimeZoneInfo = deviceTimeInfo()
                        val bootTimeInfo1 = deviceTimeInfo()

                        // Successful responses pass through this dispatcher, which holds the chunk
                        // and responseListener.
                        val process = DispatchLambda(
                            reportList,
                            25,
                            responseListener
                        )

                        // The send call carries the current time from now(), values from the
                        // device time info and the chunk itself; both outcomes are wrapped in
                        // ReportReplyCallback, with success going to process and failure going to
                        // failureCallback.
                        callBy(
                            via = reportManager.networkCourier.apiService.sendReport(
                                now(),
                                timeZoneInfo.ntpTime,
                                autoTimezoneInfo.trustedTime,
                                bootTimeInfo.timezone,
                                systemTimeZoneInfo.autoTimezone,
                                bootTimeInfo1.autoTime,
                                reportList
                            ),
                            onSuccess = ReportReplyCallback(process, 0),
                            onFailure = ReportReplyCallback(failureCallback, 20)
                        )
                    }
                }
            }
        }
    }
}

/*
 * A background task that calls one callback URL taken from its input data. Each network failure
 * asks for a retry and keeps the error message. Depending on input flags, it records either a
 * success report after a successful call or a failure report once retries are exhausted. `perform`
 * must run before `onMaximumRetriesReached`, because that hook relies on `callbackReporter` and
 * `errorMessage` set by `perform`.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context

import androidx.work.WorkerParameters

import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.CallbackReportManager
import ir.tapsell.mediation.billboard.internal.NetworkCourier
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask

internal class CallbackCallerTask(context: Context, parameters: WorkerParameters) :
    CoroutineTapsellTask("BillboardCallbackCaller", context, parameters) {
    /**
     * Both `lateinit` properties are assigned at the start of `perform`. Reading them before
     * `perform` has run throws `UninitializedPropertyAccessException`.
     */
    lateinit var networkCourier: NetworkCourier
    lateinit var callbackReporter: CallbackReportManager
    /**
     * Holds the message of the most recent failed call, which is copied into the failure report.
     */
    private var errorMessage: String? = null

    /**
     * A failure report is added only when the input asks for one. If the ad id or tag is missing,
     * the method returns without recording anything.
     */
    override fun onMaximumRetriesReached() {
        if (inputData.getBoolean("input-data-failure-report", false)) {
            val adId = inputData.getString("input-data-ad-id") ?: return
            val tag = inputData.getString("input-data-tag") ?: return
            callbackReporter.addReport(
                UrlCallbackReport(
                    adId,
                    tag,
                    success = false,
                    message = errorMessage
                )
            )
        }
    }

    override suspend fun perform(): TaskResult {
        val component = TapsellInternals.requireComponent(BillboardComponent::class.java)
        networkCourier = component.compositeFactoryProvider.get() as NetworkCourier
        callbackReporter = component.componentRegistryProvider.get() as CallbackReportManager

        // A missing URL returns `Failure` rather than `Retry`, since running again cannot supply
        // the URL.
        val url =
            inputData.getString("input-data-url") ?: return TaskResult.Failure(
                Throwable("Callback URL is not provided")
            )
        // Any exception carried by the send result ends this run with `Retry`, and the
        // success-report step below is skipped.
        networkCourier.sendCallback(url).exceptionOrNull()?.also {
            errorMessage = it.message
            return TaskResult.Retry
        }

        // A missing ad id or tag still ends in `Success`, because the call itself succeeded; only
        // the report is left out.
        if (inputData.getBoolean("input-data-success-report", false)) {
            callbackReporter.addReport(
                UrlCallbackReport(
                    inputData.getString("input-data-ad-id") ?: return TaskResult.Success,
                    inputData.getString("input-data-tag") ?: return TaskResult.Success,
                    success = true,
                )
            )
        }

        return TaskResult.Success
    }
}

package ir.tapsell.mediation.billboard.ad.callback

import ir.tapsell.mediation.adapter.billboard.internal.OnboardAdsHolder
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.billboard.ad.element.ElementRegistry
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.CallbackCallerTaskOptions
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.sdk.TaskDataUtils

/**
 * Of these collaborators, scheduleCallback uses only taskScheduler.
 */
internal class CallbackScheduler(
    val adStateNotifier: AdStateNotifier,
    val elementStateNotifier: ElementRegistry,
    val onboardAdsHolder: OnboardAdsHolder,
    val triggerResolver: TriggerScheduler,
    val taskScheduler: TaskScheduler,
) {

    fun scheduleCallback(adId: String, callback: Callback) {

        // The task key joins adId and tag with "~", so ad "a1" with tag "click" gives "a1~click".
        // Retry options come from callback.tryCount, and the URL and report flags go into the task
        // data.
        taskScheduler.scheduleTask(
            CallbackCallerTaskOptions(callback.tryCount),
            adId + "~" + callback.tag,
            TaskDataUtils.taskDataOf(
                "input-data-ad-id" to adId,
                "input-data-tag" to callback.tag,
                "input-data-url" to callback.url,
                "input-data-failure-report" to callback.failureReport,
                "input-data-success-report" to callback.successReport
            )
        )
    }
}

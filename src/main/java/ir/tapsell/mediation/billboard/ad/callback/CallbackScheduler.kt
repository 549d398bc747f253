/*
 * Turns an ad's URL callbacks into background tasks whose input carries the ad id and the
 * callback's tag, URL and report flags. registerCallbacks looks up the onboard ad and attaches
 * each callback to an event. Impression, click, closure and failure callbacks go to the matching
 * per-ad collection of the ad state notifier, wrapped in lambdas that are built with this
 * scheduler. Custom callbacks go to the trigger scheduler, which calls scheduleCallback directly
 * when their trigger time comes.
 */
package ir.tapsell.mediation.billboard.ad.callback

import ir.tapsell.mediation.adapter.billboard.internal.OnboardAdsHolder
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.billboard.ad.element.ElementRegistry
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.CallbackCallerTaskOptions
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import androidx.work.workDataOf
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import ir.tapsell.mediation.billboard.internal.ClickCallbackLambda
import ir.tapsell.mediation.billboard.internal.ClosureCallbackLambda
import ir.tapsell.mediation.billboard.internal.FailureCallbackLambda
import ir.tapsell.mediation.billboard.internal.ImpressionCallbackLambda
import ir.tapsell.mediation.billboard.internal.ProviderFactory
import ir.tapsell.mediation.core.utils.common.LifecycleState

internal class CallbackScheduler(
    val adStateNotifier: AdStateNotifier,
    val elementStateNotifier: ElementRegistry,
    val onboardAdsHolder: OnboardAdsHolder,
    val triggerResolver: TriggerScheduler,
    val taskScheduler: TaskScheduler,
) {

    /**
     * Queues one URL task per call. The retry setting comes from the callback's tryCount through
     * CallbackCallerTaskOptions. The task name joins the ad id and tag with "~", so ad "a1" with
     * tag "click" is named "a1~click".
     */
    fun scheduleCallback(adId: String, callback: Callback) {

        // androidx.work input Data only holds primitives, strings and their arrays, so the
        // callback goes in as five separate values under the "input-data-…" keys and not as one
        // object.
        taskScheduler.scheduleTask(
            CallbackCallerTaskOptions(callback.tryCount),
            adId + "~" + callback.tag,
            workDataOf(
                "input-data-ad-id" to adId,
                "input-data-tag" to callback.tag,
                "input-data-url" to callback.url,
                "input-data-failure-report" to callback.failureReport,
                "input-data-success-report" to callback.successReport
            )
        )
    }

    /**
     * Hooks the URL callbacks of the ad [adId] to the events that call them: its impression,
     * clicks, closure and show failures, and for custom callbacks their own trigger time.
     */
    fun registerCallbacks(adId: String) {
        // Registers nothing and returns quietly when no onboard ad exists for adId or that entry
        // holds no ad.
        val ad = onboardAdsHolder.getOnboardAd(adId)?.ad ?: return
        // A null extra counts as an empty list, and extra items that are not Callback instances
        // are skipped.
        ad.extra.orEmpty().filterIsInstance<Callback>().forEach { callback ->
            when (callback) {
                is Callback.Impression -> adStateNotifier.impressionStates.getOrPut(adId) { LifecycleState() }
                    .wait(ImpressionCallbackLambda(this, ad, callback, 1))
                is Callback.Click -> BillboardUtils.addToList(adStateNotifier.clickCallbacks, adId) { ClickCallbackLambda(this, ad, callback, 1).invoke() }
                is Callback.Closure -> BillboardUtils.addToList(adStateNotifier.closeCallbacks, adId) { ClosureCallbackLambda(this, ad, callback, 1).invoke() }
                is Callback.Failure -> BillboardUtils.addToList(adStateNotifier.failedCallbacks, adId) { FailureCallbackLambda(this, ad, callback, 1).invoke() }
                is Callback.Custom -> triggerResolver.schedule(callback.triggerTime, adId, ProviderFactory.AD) { scheduleCallback(adId, callback) }
            }
        }
    }
}

/**
 * The URL callback lambdas hand their callbacks to the [CallbackScheduler] under this name.
 */
internal typealias CallbackHandler = CallbackScheduler

/*
 * Requests the default ad waterfall. It builds a WaterfallRequest from the current connection
 * type, the carrier name and the privacy consent values, and passes the resulting call to callBy.
 * callBy gets a response listener built from a chain of CallbackDispatcher objects that wraps the
 * task's callback, plus a RetryCallbackLambda on that same callback. perform never calls the
 * callback itself, so the task's outcome can only come through those listeners. A missing Mediator
 * component throws TapsellException.
 */
package ir.tapsell.mediation.tasks

import ir.tapsell.mediation.adapter.legacy.internal.callBy
import android.content.Context
import android.telephony.TelephonyManager
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.internal.CallbackDispatcher
import ir.tapsell.mediation.internal.DaggerMediatorComponent
import ir.tapsell.mediation.internal.MediatorState
import ir.tapsell.mediation.internal.RetryCallbackLambda
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.network.model.WaterfallRequest
import ir.tapsell.mediation.core.internal.task.TaskCallback

internal class DefaultWaterfallsRequestTask(context: Context, workerParameters: WorkerParameters) :
    BasicTapsellTask("DefaultWaterfallsRequest", context, workerParameters) {

    @Throws(Exception::class)
    override fun perform(callback: TaskCallback) {

        val mediatorComponent = (
                TapsellInternals.getComponent(
                    MediatorComponent::class.java
                ) ?: throw TapsellException("Error trying to retrieve Mediator instance in default waterfalls request task")
                ) as DaggerMediatorComponent

        // MediatorState supplies the network courier used for the connection type, the API service
        // and the response listener.
        val state = mediatorComponent.lazyMediatorState.get() as MediatorState
        Tlog.trace("Mediator", "Waterfall", "Requesting for default waterfall")

        // requestFinisher wraps the task callback, and responseListener below wraps
        // requestFinisher together with the courier, so a response passes through both before it
        // reaches the callback.
        val requestFinisher = CallbackDispatcher(
            state,
            5,
            callback
        )

        // This wrapper around the same callback is passed to callBy as its other callback.
        val eventualCallback = RetryCallbackLambda(callback, 2)

        val networkCourier = state.networkCourier

        // A missing telephony service or any Throwable leaves the carrier null, and the request is
        // still sent without it.
        val carrier = try {
            (applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.networkOperatorName
        } catch (ignore: Throwable) {
            null
        }

        // The connection type is sent as its enum constant name.
        val originType = networkCourier.connectionTypeProvider.connectionType().name

        val responseListener = CallbackDispatcher(requestFinisher, 0, networkCourier)

        // The privacy fields are read from PrivacySettingsProvider each time the task runs, so the
        // request reflects the consent values at that moment.
        val request = WaterfallRequest(
            connectionType = originType,
            carrier = carrier,
            privacySettings = PrivacySettings(
                PrivacySettingsProvider.userConsentStatus,
                PrivacySettingsProvider.sdkConsentStatus,
                PrivacySettingsProvider.installationSource,
            ),
            extraParams = null
        )

        val apiService = networkCourier.apiService
        val defaultWaterfallRequest = apiService.getDefaultWaterfall(request)

        // perform returns right after this call, without waiting for any result.
        callBy(defaultWaterfallRequest, responseListener, eventualCallback)
    }
}

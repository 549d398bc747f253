/*
 * Runs as a background work task that fetches the mediation waterfall for one zone. It reads the
 * zone id, request id and optional request params from the worker's input data. It builds a
 * WaterfallRequest from the connection type, carrier name, privacy settings and the parsed params.
 * The API call then goes to callBy with a KeyedTargetLambda around a WaterfallFetchCallback and a
 * CallbackDispatcher, and both of those receive the task's own callback.
 */
package ir.tapsell.mediation.tasks

import ir.tapsell.mediation.adapter.legacy.internal.callBy
import android.content.Context
import android.telephony.TelephonyManager
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.internal.CallbackDispatcher
import ir.tapsell.mediation.internal.DaggerMediatorComponent
import ir.tapsell.mediation.internal.KeyedTargetLambda
import ir.tapsell.mediation.internal.WaterfallFetchCallback
import ir.tapsell.mediation.network.model.ExtraParams
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.network.model.WaterfallRequest
import ir.tapsell.mediation.core.internal.task.TaskCallback

internal class WaterfallUpdateTask(
    context: Context,
    workerParameters: WorkerParameters
): BasicTapsellTask(
    TAG,
    context,
    workerParameters
) {

    companion object {

        private const val TAG = "WaterfallUpdate"

    }

    override fun perform(callback: TaskCallback) {

        // Each of these three lookups throws instead of returning, so a missing component, zone id
        // or request id ends the task before any network call is made.
        val componentContainer = TapsellInternals.getComponent(MediatorComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Mediator instance in waterfall update task")

        val zoneId = inputData.getString("zone_id")
            ?: throw TapsellException("No zoneId was provided for waterfall update task")

        val requestId = inputData.getString("request_id")
            ?: throw TapsellException("No requestId was provided for waterfall update task")

        // Optional: when absent, extraParams below stays null rather than becoming an empty map.
        val rawExtraParams = inputData.getString("request_params")

        // The cast requires the registered component to be the Dagger implementation; any other
        // type throws ClassCastException here.
        val mediatorState = (componentContainer as DaggerMediatorComponent).mediatorStateProvider.get()

        // Request params arrive as comma-separated key=value pairs
        val extraParams = try {
            rawExtraParams?.let {
                // Example: "a=1,b=2" gives {a=1, b=2}, and the literal "{}" gives an empty map. A
                // pair without "=", such as "a", fails at it[0] to it[1] and is rethrown as
                // TapsellException. With a repeated key, the last value wins.
                if (it != "{}") it.split(",").associate { it.split("=").let {
                            it[0] to it[1] }
                    }
                else mapOf()
            }
        } catch (ex: Exception) { throw TapsellException(
            "Invalid request params for ${rawExtraParams}: ${ex.localizedMessage}") }

        val waterfallFetchCallback = WaterfallFetchCallback(
            zoneId,
            mediatorState,
            callback
        )

        val callbackDispatcher = CallbackDispatcher(
            zoneId,
            6, callback
        )

        val courier = mediatorState.networkCourier

        // Any failure while reading the carrier name, including a missing telephony service,
        // leaves telecomCarrier null, and that null is sent in the request.
        val telecomCarrier = try {
            (applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.networkOperatorName
        } catch (e: Throwable) {
            null
        }

        val apiService = courier.apiService

        // The request id and zone id go in as call arguments. Connection type, carrier, the three
        // privacy values and the parsed params form the request body.
        val call = apiService.getZoneWaterfall(
            requestId,
            zoneId,
            WaterfallRequest(
                courier.connectionTypeProvider.connectionType().name,
                telecomCarrier,
                PrivacySettings(
                    PrivacySettingsProvider.userConsentStatus,
                    PrivacySettingsProvider.sdkConsentStatus,
                    PrivacySettingsProvider.installationSource
                ),
                ExtraParams(
                    null,
                    extraParams
                )
            )
        )

        callBy(
            call,
            KeyedTargetLambda(waterfallFetchCallback, zoneId,
                courier, 0), callbackDispatcher
        )

    }

}

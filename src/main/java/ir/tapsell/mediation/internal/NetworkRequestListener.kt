/*
 * Reacts to a single ad network's failure report during a waterfall request. handleFailure finds
 * the request's waterfall and this network's state, then acts by state. Invalid or already-failed
 * states are only logged. A filled network emits a refill notice. A pending network is marked
 * failed, and if that ends the waterfall, the built result goes to loadFailedRelay. Afterwards, if
 * the network stored for the owning ad request is this one, the request is processed again.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdRequest
import ir.tapsell.mediation.ad.request.AdRequestProcessor
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now

internal class NetworkRequestListener(
    val requestManager: AdRequestProcessor,
    val adNetworkHolder: AdNetworkRequestConfig,
    val config: AdNetworkAdConfig,
    val requestIdHolder: AdRequest,
    requestIds: List<String>,
    timeout: Time
) : RequestListenerBase(requestIds, timeout) {
    override fun handleFailure(requestId: String, errorMessage: String) {
        val stateHolder = requestManager.requestStateHolder
        val adNetwork = adNetworkHolder.adNetwork
        // run yields the value of the matching when branch, and only a pending state whose failure
        // finishes the waterfall gives a non-null result. A missing waterfall or network state
        // also yields null, so nothing is published.
        stateHolder.requestRegistry.run {
            requests[requestId]?.let { waterfall ->
                waterfall.findState(adNetwork)?.let {
                    val state = it.state
                    when (state) {
                        is NoFillResponse, is LateFilledResponse -> {
                            Tlog.error(
                                "Mediator", "Request",
                                "Request error was triggered for an adNetwork with an invalid status",
                                "Id" to requestId, "AdNetwork" to adNetwork, "State" to state::class.simpleName
                            )
                            null
                        }
                        is FailedResponse -> {
                            Tlog.warn(
                                "Mediator", "Request",
                                "Request error was triggered for an adNetwork with 'FAILED' status",
                                "Id" to requestId, "AdNetwork" to adNetwork
                            )
                            null
                        }
                        is FilledResponse -> {
                            // A missing entry in responses for a known waterfall breaks the
                            // registry's invariant, so it throws instead of being skipped.
                            val requestInfo = responses[requestId]
                                ?: throw InvalidRequestStateError(
                                    "No request info was found for the provided id"
                                )
                            // Same refill notice as the success path, but with false where
                            // onSuccess passes true. The filled state itself is left unchanged.
                            val refillInfo = RefillInfo(
                                requestId,
                                requestInfo.zoneId,
                                adNetwork,
                                null,
                                false,
                                connectionType = requestInfo.connectionType
                            )
                            readyRelay.onNext(refillInfo)
                            null
                        }
                        is PendingResponse -> {
                            // Time is counted from when this network went pending. For example, a
                            // start of 1000 and a now of 1450 store 450 in the failed state.
                            val responseTime = (now().minus(state.startTime))
                            it.state = FailedResponse(errorMessage, responseTime)
                            // Checked after the state change so that this failure can itself end
                            // the waterfall, for example when it was the last pending network and
                            // a fill had already started.
                            if (waterfall.isFinished()) {
                                val requestInfo = responses[requestId]
                                    ?: throw InvalidRequestStateError(
                                        "No request info was found for the provided id"
                                    )
                                val ad = createResult(requestId, requestInfo, waterfall)
                                ad
                            } else {
                                null
                            }
                        }
                        else -> null
                    }
                }
            }
        }?.let {
            stateHolder.requestRegistry.loadFailedRelay.onNext(it)
        }
        // Id of the ad request this listener belongs to, not one of the adapter request ids it
        // tracks.
        val database = requestIdHolder.requestId
        val completedRequest = stateHolder.completedRequests[database]
        // A completed-request entry takes precedence over the last recorded fill. The request is
        // reissued only when the chosen network equals this one.
        val lastFill = completedRequest ?: stateHolder.requestRegistry.lastFills[database]
        if (lastFill == adNetwork) {
            requestManager.processRequest(requestIdHolder)
        }
    }
}

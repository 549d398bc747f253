/*
 * Tracks the request ids a single adapter still has to answer and runs the shared success
 * handling, while subclasses supply failure handling. The constructor schedules a timeout on the
 * CPU executor that fails every id still pending at that point. onFailure and onSuccess both
 * ignore ids found in handledOrText, process the id, then drop it from the pending list. onSuccess
 * requires the instance to be a NetworkRequestListener, since it reads that class's fields.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now

/**
 * Keeps the request ids an adapter still has to answer, and those it already answered.
 */
abstract class RequestListenerBase : AdNetworkRequestListener {
    /**
     * The pending request ids.
     */
    val pendingOrRange: MutableList<String>

    /**
     * The ids that were already handled.
     */
    val handledOrText: MutableList<String>

    constructor(
        requestIds: List<String>,
        timeout: Time
    ) {
        handledOrText = ArrayList<String>()
        pendingOrRange = requestIds.toMutableList()
        // When the timeout elapses, every id still pending is failed.
        TapsellUtils.cpuExecutor(
            timeout
        ) {
            // A copy is taken because each onFailure call removes its id from pendingOrRange, and
            // iterating the live list would be modified mid-loop.
            val pendingIds = pendingOrRange.toList()
            for (pendingId in pendingIds) {
                onFailure(pendingId, "Timed out")
            }
        }
    }

    /**
     * The id leaves the pending list only after handleFailure returns. Ids absent from the pending
     * list are still passed through; only handledOrText filters them.
     */
    override fun onFailure(id: String, errorMessage: String) {
        if (handledOrText.contains(id)) {
            return
        }
        handleFailure(id, errorMessage)
        pendingOrRange.remove(id)
    }

    override fun onSuccess(id: String) {
        if (handledOrText.contains(id)) {
            return
        }
        // Success handling only applies to network request listeners
        val listener = this as NetworkRequestListener
        val stateHolder = listener.requestManager.requestStateHolder
        val adNetwork = listener.adNetworkHolder.adNetwork
        val options = listener.config.options
        val requestState = stateHolder.requestRegistry
        val waterfall = requestState.requests[id]
        if (waterfall != null) {
            val networkState = waterfall.findState(adNetwork)
            if (networkState != null) {
                val state = networkState.state
                // Logging branches leave the state alone, but the id is still removed from the
                // pending list below.
                when (state) {
                    is NoFillResponse, is LateFilledResponse -> {
                        Tlog.error(
                            "Mediator", "Request",
                            "Request success was triggered for an adNetwork with an invalid status",
                            "Id" to id, "AdNetwork" to adNetwork, "State" to state::class.simpleName
                        )
                    }
                    is FailedResponse -> {
                        Tlog.warn(
                            "Mediator", "Request",
                            "Request success was triggered for an adNetwork with 'FAILED' status",
                            "Id" to id, "AdNetwork" to adNetwork
                        )
                    }
                    is FilledResponse -> {
                        // A network that had already filled and reports success again triggers a
                        // refill notice flagged true.
                        val requestInfo = requestState.responses[id]
                            ?: throw InvalidRequestStateError("No request info was found for the provided id")
                        val refillInfo = RefillInfo(
                            id,
                            requestInfo.zoneId,
                            adNetwork,
                            null,
                            true,
                            connectionType = requestInfo.connectionType
                        )
                        requestState.readyRelay.onNext(refillInfo)
                    }
                    is PendingResponse -> {
                        val requestInfo = requestState.responses[id]
                            ?: throw InvalidRequestStateError("No request info was found for the provided id")
                        // Once any network has filled this waterfall, a later success is recorded
                        // as a late fill, and no fill info is published for it.
                        if (waterfall.fillStarted) {
                            val current = networkState.state
                            if (current is PendingResponse) {
                                val responseTime = now().minus(current.startTime)
                                networkState.state = LateFilledResponse(responseTime)
                            }
                        } else {
                            val current = networkState.state
                            if (current !is PendingResponse) {
                                throw InvalidRequestStateError(
                                    "Invalid $current state was found in request waterfall. Expected: PENDING"
                                )
                            }
                            // The measured time becomes the network's filled state. lastUpdate
                            // holds the time elapsed since the waterfall started, not a timestamp.
                            val responseTime = now().minus(current.startTime)
                            networkState.state = FilledResponse(responseTime)
                            waterfall.fillStarted = true
                            requestState.lastUpdate = now().minus(waterfall.startTime)
                            val info = AdFillInfo(
                                id,
                                requestInfo.zoneId,
                                requestInfo.waterfallId,
                                requestInfo.type,
                                adNetwork,
                                null,
                                responseTime,
                                requestInfo.connectionType,
                                options
                            )
                            // Fill info is both emitted and stored in fillInfos under the same
                            // request id.
                            requestState.adFilledRelay.onNext(info)
                            requestState.fillInfos[id] = info
                        }
                        // Runs for both late and first fills. With fillStarted set, the waterfall
                        // ends once no network is pending, and the result is published on
                        // loadFailedRelay, the same relay the failure path uses.
                        if (waterfall.isFinished()) {
                            val result = requestState.createResult(id, requestInfo, waterfall)
                            requestState.loadFailedRelay.onNext(result)
                        }
                    }
                    else -> {}
                }
            }
        }
        // Removed even when no waterfall or state was found, so the timeout will not later fail
        // this id.
        pendingOrRange.remove(id)
    }

    /**
     * Reached from onFailure, including the timeout path with the message "Timed out", only for
     * ids not in handledOrText and before the id leaves the pending list.
     */
    abstract fun handleFailure(
        requestId: String,
        errorMessage: String
    )
}

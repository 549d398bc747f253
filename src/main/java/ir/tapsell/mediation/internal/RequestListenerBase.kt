package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.Time
import java.io.Serializable
import kotlin.UnsignedKt

/**
 * Each field has two uses. The timed constructor uses them for the pending and handled request
 * ids. The no-argument constructor uses them for the getRange buffer and the getText value.
 */
abstract class RequestListenerBase : AdNetworkRequestListener {
    /**
     * The pending request ids, or the two-element buffer returned by [getRange].
     */
    val pendingOrRange: Any

    /**
     * The ids that were already handled, or the text returned by [getText].
     */
    var handledOrText: Serializable? = null

    constructor(
        requestIds: List<String>,
        timeout: Time
    ) {
        handledOrText = ArrayList<String>()
        pendingOrRange = requestIds.toMutableList()
        // When the timeout elapses, only the first id still pending is failed. Other ids left
        // pending get no timeout failure from here.
        TapsellUtils.cpuExecutor(
            timeout
        ) {
            val pendingIds = pendingOrRange as ArrayList<*>
            if (pendingIds.isNotEmpty()) {
                onFailure(pendingIds.first() as String, "Timed out")
            }
        }
    }

    constructor() {
        // Only this constructor makes getRange usable. The id-based callbacks cast these fields to
        // lists.
        pendingOrRange = IntArray(2)
    }

    abstract fun following(offset: Int): IntArray?

    open fun getRange(start: Int, end: Int): IntArray? {
        // Returns null for negative or equal bounds. getRange(2, 5) gives [2, 5], while
        // getRange(3, 3) gives null.
        if (start >= 0 && end >= 0 && start != end) {
            // The same two-element array is returned every time, so a later call overwrites a
            // range the caller still holds.
            val range = pendingOrRange as IntArray
            range[0] = start
            range[1] = end
            return range
        }
        return null
    }

    open fun getText(): String {
        return handledOrText as String?
            ?: throw UninitializedPropertyAccessException("lateinit property text has not been initialized")
    }

    override fun onFailure(id: String, errorMessage: String) {
        // Ids in the handled list are ignored. After handleFailure, the id leaves the pending
        // list, so the timeout can no longer fail it.
        if ((handledOrText as ArrayList<*>).contains(id)) {
            return
        }
        handleFailure(id, errorMessage)
        (pendingOrRange as ArrayList<*>).remove(id)
    }

    override fun onSuccess(id: String) {
        if ((handledOrText as ArrayList<*>).contains(id)) {
            return
        }
        // Success handling only applies to network request listeners
        val listener = this as NetworkRequestListener
        val stateHolder = listener.requestManager.requestStateHolder
        val adNetwork = listener.adNetworkHolder.adNetwork
        val options = listener.config.toAdOptions()
        val requestState = stateHolder.requestState
        val waterfall = requestState.requests[id]
        if (waterfall != null) {
            val networkState = waterfall.findState(adNetwork)
            if (networkState != null) {
                val state = networkState.state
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
                        val requestInfo = requestState.requestInfos[id]
                            ?: throw InvalidRequestStateError("No request info was found for the provided id")
                        // A success for a network already filled publishes refill info, with the
                        // flag set to true.
                        val refillInfo = RefillInfo(
                            id,
                            requestInfo.zoneId,
                            adNetwork,
                            null,
                            true,
                            requestInfo.extras
                        )
                        requestState.readyRelay.onNext(refillInfo)
                    }
                    is PendingResponse -> {
                        val requestInfo = requestState.requestInfos[id]
                            ?: throw InvalidRequestStateError("No request info was found for the provided id")
                        // Another network has already filled this waterfall, so this one is
                        // recorded as a late fill.
                        if (waterfall.fillStarted) {
                            val current = networkState.state
                            if (current is PendingResponse) {
                                val responseTime = UnsignedKt.now().minus(current.startTime)
                                networkState.state = LateFilledResponse(responseTime)
                            }
                        } else {
                            val current = networkState.state
                            if (current !is PendingResponse) {
                                throw InvalidRequestStateError(
                                    "Invalid $current state was found in request waterfall. Expected: PENDING"
                                )
                            }
                            val responseTime = UnsignedKt.now().minus(current.startTime)
                            networkState.state = FilledResponse(responseTime)
                            waterfall.fillStarted = true
                            // This latency is measured from the waterfall start, not from the
                            // network start. If the waterfall started at 0, this network went
                            // pending at 200, and success comes at 500, then responseTime is 300
                            // and lastFillLatency is 500.
                            requestState.lastFillLatency = UnsignedKt.now().minus(waterfall.startTime)
                            val info = AdFillInfo(
                                id,
                                requestInfo.zoneId,
                                requestInfo.placementId,
                                requestInfo.adType,
                                adNetwork,
                                null,
                                responseTime,
                                requestInfo.extras,
                                options
                            )
                            requestState.fillRelay.onNext(info)
                            requestState.fillInfos[id] = info
                        }
                        // After a fill, any no-fill states no longer block completion. The result
                        // is emitted once no network is still pending.
                        if (waterfall.isFinished()) {
                            val result = requestState.buildResult(id, requestInfo, waterfall)
                            requestState.loadFailedRelay.onNext(result)
                        }
                    }
                    else -> {}
                }
            }
        }
        (pendingOrRange as ArrayList<*>).remove(id)
    }

    abstract fun preceding(offset: Int): IntArray?

    abstract fun handleFailure(
        requestId: String,
        errorMessage: String
    )
}

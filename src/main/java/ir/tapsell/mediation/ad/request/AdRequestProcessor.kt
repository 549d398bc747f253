package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.state.InactiveAppStatusError
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.appStatus
import ir.tapsell.mediation.core.internal.configId
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.internal.AdNetworkRequestConfig
import ir.tapsell.mediation.internal.AdNetworkState
import ir.tapsell.mediation.internal.AdNetworkStates
import ir.tapsell.mediation.internal.AdapterProvider
import ir.tapsell.mediation.internal.AvailableStatus
import ir.tapsell.mediation.internal.ConnectionTypeProvider
import ir.tapsell.mediation.internal.ConsentComponents
import ir.tapsell.mediation.internal.MediatorState
import ir.tapsell.mediation.internal.NoFillResponse
import ir.tapsell.mediation.internal.PendingResponse
import ir.tapsell.mediation.internal.RequestInfo
import ir.tapsell.mediation.internal.RequestStateRecord
import ir.tapsell.mediation.internal.RequestTracker
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class AdRequestProcessor(
    private val waterfallProvider: MediatorState,
    private val requestStateHolder: RequestTracker,
    private val adapterProvider: AdapterProvider,
    private val networkInfoHelper: ConnectionTypeProvider,
    private val consentComponents: ConsentComponents,
    private val config: CoreConfig,
) {
    private val pendingListeners = mutableMapOf<String, AdResultListener>()
    private val waterfallsByRequestId = mutableMapOf<String, Waterfall>()

    init {
        // Results arrive as batches, and each one is routed to its listener by request id.
        requestStateHolder.requestRegistry.adFilledRelay.justDo { adResults ->
            adResults.forEach { adResult ->
                val listener = pendingListeners[adResult.requestId]
                if (listener != null) {
                    listener.onLoadSuccess(id = adResult.requestId, adResult = adResult)
                } else {
                    Tlog.internalError("listener is null on adFilled for request: ${adResult.requestId} ad id: ${adResult.adId}")
                }
            }
        }
        requestStateHolder.requestRegistry.loadFailedRelay.justDo { failedResults ->
            failedResults.forEach { result ->
                val listener = pendingListeners[result.requestId]
                if (listener != null) {
                    listener.onLoadFailed(
                        error = result.error,
                        id = result.requestId,
                        adNetworkName = result.adNetworkName
                    )
                } else {
                    Tlog.internalError("listener is null on loadFailed for request: ${result.requestId}")
                }
            }
        }
    }

    fun requestAd(request: AdRequest, listener: AdResultListener) {
        run {
            val zoneId = request.zoneId
            val variables = mapOf(
                "Type" to request.adType,
                "Zone" to zoneId,
                "Count" to 1,
            )
            val tags = setOf(Tag("Mediator"), Tag("Request"))
            Tlog.internalLog(
                Tlog.LogItem(
                    message = "New ad request was received",
                    tags = tags,
                    logLevel = LogLevel.INFO,
                    variables = variables,
                )
            )
        }

        // The listener gets the failure on the UI executor, and the same error is also thrown to
        // the caller.
        if (config.appStatus.isDisabled) {
            TapsellUtils.uiExecutor {
                listener.onLoadFailed(error = InactiveAppStatusError)
            }
            throw InactiveAppStatusError
        }

        val components = consentComponents
        // Consent is assessed through postInitState.wait before any waterfall listener is added.
        components.cmpFacade.postInitState.wait { components.assessConsent() }

        waterfallProvider.addWaterfallListener(
            zoneId = request.zoneId,
            requestId = request.requestId,
        ) { waterfall ->
            waterfallsByRequestId[request.requestId] = waterfall
            handleWaterfall(
                request = request,
                waterfall = waterfall,
                requestId = request.requestId,
                listener = listener,
            )
        }
    }

    private fun handleWaterfall(
        request: AdRequest,
        waterfall: Waterfall,
        requestId: String,
        listener: AdResultListener,
    ) {
        val adNetworksNames = waterfall.waterfall.map { it.network }
        val connectionType = networkInfoHelper.connectionType()
        val configId = config.configId
        val requestRegistry = requestStateHolder.requestRegistry
        // One state per waterfall entry, kept in waterfall order, which sets the order in which
        // networks are tried.
        requestRegistry.adNetworkStates[requestId] = AdNetworkStates(adNetworksNames.map { AdNetworkState(it) })
        requestRegistry.requests[requestId] = RequestInfo(
            requestId,
            request.zoneId,
            request.adType,
            waterfall.waterfallId,
            connectionType,
            configId
        )

        val requestIds = listOf(requestId)
        // The listener must be registered before the first network is requested, because the fill
        // and fail relays look it up by request id. A result with no listener is only logged.
        requestIds.forEach { id -> pendingListeners[id] = listener }
        requestAdNetworks(request)
    }

    /**
     * Requests the first ad network of the request that is still waiting for a fill attempt,
     * marking it as pending.
     *
     * @param request the publisher request
     */
    private fun requestAdNetworks(request: AdRequest) {
        val requestId = request.requestId
        val requestRegistry = requestStateHolder.requestRegistry

        // A network is picked only while fill has not started, and only the first one still in
        // NoFillResponse. Switching it to PendingResponse makes the next call pick the following
        // network in waterfall order. Once fill starts or none is left waiting, this yields null
        // and the chain of gap-timed calls ends.
        val adNetworkName = requestRegistry.adNetworkStates[requestId]
            ?.takeIf { it.fillStarted.not() }
            ?.states
            ?.firstOrNull { it.state is NoFillResponse }
            ?.let { state ->
                if (state.state is NoFillResponse) {
                    // replace the no-fill state with a pending one
                    state.state = PendingResponse(now())
                }
                state.adapter
            }
        adNetworkName?.let {
            // Overwritten with each network that becomes pending, so it holds the most recently
            // requested one.
            requestRegistry.filledAdNetworks[requestId] = it
        }
        // Returns without requesting anything when the request has no state entry, fill has
        // started, or no network is still waiting.
        adNetworkName ?: return


        // Each adapter request carries exactly one request id.
        val adNetworkInfo = AdNetworkRequestConfig(adNetworkName, listOf(requestId))

        val waterfall =
            waterfallsByRequestId[request.requestId] ?: throw InvalidRequestStateError(
                "No waterfall was found in memory for the on-going request."
            )
        // Takes the first waterfall entry whose network name matches; none matching throws
        // TapsellException.
        val adNetworkConfig =
            waterfall.waterfall.find { it.network == adNetworkInfo.network }
                ?: throw TapsellException("No config was available in waterfall for requested adNetwork")

        sendPubRequest(
            adNetworkRequestConfig = adNetworkInfo,
            adNetworkConfig = adNetworkConfig,
            request = request,
            requestIds = adNetworkInfo.ids,
        )

        // After the network's gapTime the next waiting network is requested, even if this one has
        // not answered yet. The chain stops through the null return above.
        TapsellUtils.cpuExecutor(adNetworkConfig.gapTime) {
            requestAdNetworks(request)
        }
    }

    private fun sendPubRequest(
        adNetworkRequestConfig: AdNetworkRequestConfig,
        adNetworkConfig: AdNetworkAdConfig,
        request: AdRequest,
        requestIds: List<String>,
    ) {
        val adapterRequest = createAdapterRequest(adNetworkConfig, request, requestIds)
        val listener = RequestStateRecord(
            this,
            adNetworkRequestConfig,
            adNetworkConfig,
            request,
            requestIds,
            adNetworkConfig.timeout
        )
        val adType = adapterRequest.adType
        val adNetwork = adNetworkConfig.network

        val availableStatus = adapterProvider.availability(adNetwork, adType)
        val ids = adapterRequest.requestIds
        when (availableStatus) {
            is AvailableStatus -> {
                Tlog.trace(
                    Tag("Mediator"),
                    Tag("Request"),
                    "Requesting an adNetwork for $adType ad",
                    "AdNetwork" to adNetwork,
                    "Count" to ids.size,
                    "AdNetworkZone" to adapterRequest.zoneId,
                )
                availableStatus.adapter.requestNewAd(adapterRequest, listener)
            }

            else -> {
                // When an adapter is unavailable, each id fails through the same
                // RequestStateRecord with the availability reason. This follows the same path as a
                // failure reported by an adapter.
                ids.forEach { id -> listener.onFailure(id, availableStatus.reason) }
            }
        }
    }

    private fun createAdapterRequest(
        adNetworkConfig: AdNetworkAdConfig,
        request: AdRequest,
        ids: List<String>,
    ): AdapterRequest {
        return when (request) {
            is AdRequest.Rewarded ->
                AdapterRequest.Rewarded(
                    requestIds = ids,
                    adType = AdType.REWARDED,
                    zoneId = adNetworkConfig.zoneId,
                )

            is AdRequest.Interstitial -> {
                AdapterRequest.Interstitial(
                    requestIds = ids,
                    adType = AdType.INTERSTITIAL,
                    zoneId = adNetworkConfig.zoneId,
                )
            }

            is AdRequest.Native -> {
                // A native request expects a native config; any other config type throws
                // ClassCastException here.
                adNetworkConfig as AdNetworkAdConfig.Native
                AdapterRequest.Native(
                    requestIds = ids,
                    zoneId = adNetworkConfig.zoneId,
                    isTemplate = adNetworkConfig.isTemplate,
                    options = adNetworkConfig.options
                )
            }

            is AdRequest.Banner ->
                AdapterRequest.Banner(
                    requestIds = ids,
                    zoneId = adNetworkConfig.zoneId,
                    bannerSize = request.bannerSize
                )
        }
    }
}

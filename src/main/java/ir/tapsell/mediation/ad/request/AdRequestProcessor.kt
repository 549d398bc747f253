/*
 * Drives one publisher ad request through a mediation waterfall, one ad network at a time.
 * requestAd rejects the call when the app status is disabled, then waits for the zone's waterfall.
 * When the waterfall arrives, handleWaterfall records per-network state and static request info in
 * the shared request registry, keeps the listener under the request id, and starts processRequest.
 * processRequest marks the next network still in a no-fill state as pending, sends it an adapter
 * request through sendPubRequest, and schedules itself again after that network's gap time.
 * Networks are therefore tried in waterfall order until a fill has started or none are left, while
 * results return through the registry relays subscribed in init.
 */
package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.core.internal.TapsellUtils
import app.sydabex.com.core.ads.InlineAdLoadListener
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
import ir.tapsell.mediation.internal.AdResultLambda
import ir.tapsell.mediation.internal.AdapterRegistry2
import ir.tapsell.mediation.internal.AvailableStatus
import ir.tapsell.mediation.internal.ConnectionTypeProvider
import ir.tapsell.mediation.internal.ConsentComponents
import ir.tapsell.mediation.internal.ConsentStatusLambda
import ir.tapsell.mediation.internal.MediatorState
import ir.tapsell.mediation.internal.NetworkRequestListener
import ir.tapsell.mediation.internal.NoFillResponse
import ir.tapsell.mediation.internal.PendingResponse
import ir.tapsell.mediation.internal.RequestStaticInfo
import ir.tapsell.mediation.internal.RequestTracker
import ir.tapsell.mediation.internal.WaterfallState
import ir.tapsell.mediation.core.utils.common.rx.justDo

/**
 * The request registry inside requestStateHolder is shared with the relays subscribed in init and
 * with each NetworkRequestListener, which is handed this processor.
 */
internal class AdRequestProcessor(
    private val waterfallProvider: MediatorState,
    val requestStateHolder: RequestTracker,
    private val adapterProvider: AdapterRegistry2,
    private val networkInfoHelper: ConnectionTypeProvider,
    private val consentComponents: ConsentComponents,
    private val config: CoreConfig,
) {
    /**
     * Keyed by request id and filled only in handleWaterfall, so a listener is present only after
     * the waterfall for that request has arrived.
     */
    val pendingListeners = mutableMapOf<String, InlineAdLoadListener>()
    /**
     * Written by the waterfall callback and read on every processRequest step, which throws
     * InvalidRequestStateError when the entry for the request is absent.
     */
    private val waterfallsByRequestId = mutableMapOf<String, Waterfall>()

    init {
        // A fill and a finished request are each routed to the listener kept under the request
        // id, which is then dropped, so a request hears at most one of them.
        requestStateHolder.requestRegistry.adFilledRelay.justDo(AdResultLambda(this, 0))
        requestStateHolder.requestRegistry.loadFailedRelay.justDo(AdResultLambda(this, 1))
    }

    fun requestAd(request: AdRequest, listener: InlineAdLoadListener) {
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
                    level = LogLevel.INFO,
                    data = variables,
                )
            )
        }

        // With a disabled app, the listener is told on the UI executor and InactiveAppStatusError
        // is also thrown to the caller, so no waterfall listener is registered.
        if (config.appStatus.isDisabled) {
            TapsellUtils.uiExecutor {
                listener.onFailure(InactiveAppStatusError.message ?: "")
            }
            throw InactiveAppStatusError
        }

        // Consent is assessed, once the mediator is ready, before any waterfall listener is added.
        ConsentStatusLambda(consentComponents, 1)()

        // The waterfall is stored before handleWaterfall runs because processRequest looks it up
        // in waterfallsByRequestId by request id.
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
        listener: InlineAdLoadListener,
    ) {
        val adNetworksNames = waterfall.waterfall.map { it.adNetwork }
        val connectionType = networkInfoHelper.connectionType()
        val configId = config.configId
        val requestRegistry = requestStateHolder.requestRegistry
        // States are copied into a new list in waterfall order, and processRequest scans them in
        // that order, so a network's position in the waterfall decides when it is tried.
        requestRegistry.requests[requestId] = WaterfallState(ArrayList(adNetworksNames.map { AdNetworkState(it) }))
        // Zone, ad type, waterfall id, connection type and config id are captured once here, at
        // the time the waterfall arrives.
        requestRegistry.responses[requestId] = RequestStaticInfo(
            requestId,
            request.zoneId,
            request.adType,
            waterfall.id,
            connectionType,
            configId
        )

        val requestIds = listOf(requestId)
        // The only id is this request's own, so results for it reach this listener.
        requestIds.forEach { id -> pendingListeners[id] = listener }
        processRequest(request)
    }

    /**
     * Requests the first ad network of the request that is still waiting for a fill attempt,
     * marking it as pending.
     *
     * @param request the publisher request
     */
    fun processRequest(request: AdRequest) {
        val requestId = request.requestId
        val requestRegistry = requestStateHolder.requestRegistry

        // Yields null when the request has no state, when a fill has started, or when no network
        // is still in a no-fill state. For example, with states [A: no-fill, B: no-fill], the
        // first call sets A to pending with the current time and yields "A", the next yields "B",
        // and the third yields null.
        val adNetworkName = requestRegistry.requests[requestId]
            ?.takeIf { it.fillStarted.not() }
            ?.states
            ?.firstOrNull { it.state is NoFillResponse }
            ?.let { state ->
                if (state.state is NoFillResponse) {
                    // replace the no-fill state with a pending one
                    state.state = PendingResponse(now())
                }
                state.name
            }
        adNetworkName?.let {
            // Records the network most recently asked for this request.
            requestRegistry.lastFills[requestId] = it
        }
        // A null name ends the chain: nothing is sent and no further step is scheduled.
        adNetworkName ?: return


        val adNetworkInfo = AdNetworkRequestConfig(adNetworkName, listOf(requestId))

        val waterfall =
            waterfallsByRequestId[request.requestId] ?: throw InvalidRequestStateError(
                "No waterfall was found in memory for the on-going request."
            )
        // find takes the first waterfall entry whose network name matches.
        val adNetworkConfig =
            waterfall.waterfall.find { it.adNetwork == adNetworkInfo.adNetwork }
                ?: throw TapsellException("No config was available in waterfall for requested adNetwork")

        sendPubRequest(
            adNetworkRequestConfig = adNetworkInfo,
            adNetworkConfig = adNetworkConfig,
            request = request,
            requestIds = adNetworkInfo.ids,
        )

        // The next step is scheduled after this network's gap time whether or not it has answered.
        // That step stops at once if a fill has started in the meantime.
        TapsellUtils.cpuExecutor(adNetworkConfig.gapTime) {
            processRequest(request)
        }
    }

    private fun sendPubRequest(
        adNetworkRequestConfig: AdNetworkRequestConfig,
        adNetworkConfig: AdNetworkAdConfig,
        request: AdRequest,
        requestIds: List<String>,
    ) {
        val adapterRequest = createAdapterRequest(adNetworkConfig, request, requestIds)
        // Each network attempt gets its own listener, carrying this processor and the network's
        // timeout.
        val listener = NetworkRequestListener(
            this,
            adNetworkRequestConfig,
            adNetworkConfig,
            request,
            requestIds,
            adNetworkConfig.timeout
        )
        val adType = adapterRequest.adType
        val adNetwork = adNetworkConfig.adNetwork

        val availableStatus = adapterProvider.statusOf(adNetwork, adType)
        val ids = adapterRequest.requestIds
        when (availableStatus) {
            is AvailableStatus -> {
                Tlog.trace(
                    "Mediator",
                    "Request",
                    "Requesting an adNetwork for $adType ad",
                    "AdNetwork" to adNetwork,
                    "Count" to ids.size,
                    "AdNetworkZone" to adapterRequest.zoneId,
                )
                availableStatus.adapter.requestNewAd(adapterRequest, listener)
            }

            else -> {
                // An unavailable adapter is reported through the same listener with the status
                // reason, once per id, just like a failed load. The step already scheduled by
                // processRequest still moves on to the next network.
                ids.forEach { id -> listener.onFailure(id, availableStatus.reason) }
            }
        }
    }

    private fun createAdapterRequest(
        adNetworkConfig: AdNetworkAdConfig,
        request: AdRequest,
        ids: List<String>,
    ): AdapterRequest {
        // Each adapter request uses the network's own zone id from the waterfall config, not the
        // publisher's zone.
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
                // The cast throws when a native request meets a network config that is not the
                // Native variant.
                adNetworkConfig as AdNetworkAdConfig.Native
                AdapterRequest.Native(
                    requestIds = ids,
                    zoneId = adNetworkConfig.zoneId,
                    videoOnly = adNetworkConfig.nativeVideoOnly,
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

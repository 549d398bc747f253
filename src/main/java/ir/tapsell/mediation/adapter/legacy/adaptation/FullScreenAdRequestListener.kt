package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.internal.FullScreenAdInfo
import ir.tapsell.mediation.adapter.legacy.internal.LegacyAdRegistry
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.sdk.TapsellAdRequestListener

/**
 * Adapts legacy full-screen request callbacks to the mediation listener. Every callback is handed
 * to TapsellUtils.cpuExecutor before the listener is reached.
 */
internal class FullScreenAdRequestListener(
    private val registry: LegacyAdRegistry,
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
    private val zoneId: String,
) : TapsellAdRequestListener() {

    /**
     * message may be null; the parser gives a message for a missing one.
     */
    override fun onError(message: String?) {
        TapsellUtils.cpuExecutor {
            listener.onFailure(mediationRequestId, AdapterErrorParser.parseAdErrorMessage(message))

        }
    }

    /**
     * adId is nullable and is passed on unchanged, so registerAndNotifyLoaded handles a null id.
     */
    override fun onAdAvailable(adId: String?) {
        TapsellUtils.cpuExecutor {
            adId.registerAndNotifyLoaded(
                registry = registry,
                mediationRequestId = mediationRequestId,
                zoneId = zoneId,
                listener = listener
            )
        }
    }

}

/**
 * Keeps the loaded ad under the mediation request id, then reports the request filled. A missing
 * ad id fails the request.
 */
private fun String?.registerAndNotifyLoaded(
    registry: LegacyAdRegistry,
    mediationRequestId: String,
    zoneId: String,
    listener: AdNetworkRequestListener,
) {
    if (this != null) {
        registry.adsById[mediationRequestId] = FullScreenAdInfo(zoneId, this)
        listener.onSuccess(mediationRequestId)
    } else {
        listener.onFailure(mediationRequestId, "Ad id is null")
    }
}

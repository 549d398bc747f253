package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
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
     * message may be null. The same raw message feeds both the code parser and the message parser.
     */
    override fun onError(message: String?) {
        TapsellUtils.cpuExecutor {
            listener.onFailed(
                adNetworkRequestId = mediationRequestId,
                errorCode = AdapterErrorParser.parseAdErrorCode(message),
                errorMessage = AdapterErrorParser.parseAdErrorMessage(message)
            )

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

package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdRequestProcessor
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.Relay
import ir.tapsell.mediation.core.utils.common.rx.justDo

/**
 * Debounces ad requests per zone with one relay each and runs the given
 * callback once the debounced signal is emitted.
 */
internal class Mediator(
    val requestHandler: AdRequestProcessor,
    val tapsellConfig: CoreConfig,
) {
    val relays = LinkedHashMap<String, Relay<Boolean>>()

    fun requestAd(zoneId: String, callback: (Any?) -> Any?) {
        Tlog.trace(TAG, "Request", "Ad request was invoked.", "ZoneId" to zoneId)
        // The relay and its callback are set up on the first request for a zone; later calls reuse
        // them until the debounced signal runs the callback, which drops the relay first.
        if (!relays.containsKey(zoneId)) {
            relays[zoneId] = PublishRelay()
            // Debounce time comes from config and falls back to 300 ms.
            relays[zoneId]?.let { relay ->
                val debounce = tapsellConfig.getTime(
                    "adRequestDebounceTime",
                    millis(300L)
                )
                relay.debounce(debounce)
                relay.justDo(MediationCallbackLambda(this, zoneId, callback)::invoke)
            }
        }
        // Every call emits, including the first one for a zone.
        relays[zoneId]?.onNext(true)
    }

    companion object {
        private const val TAG = "Mediator"
    }
}

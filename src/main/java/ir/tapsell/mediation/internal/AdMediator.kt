/*
 * Routes each show request through a relay kept per ad id, configured with a debounce time and a
 * subscriber that runs the show callback.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

import ir.tapsell.mediation.core.utils.common.millis

internal class AdMediator(val showHandler: ShowHandler, val tapsellConfig: CoreConfig) {

    val relays = mutableMapOf<String, PublishRelay<Boolean>>()

    fun show(adId: String, show: (Boolean) -> Any?) {
        Tlog.trace("Mediator", "Show", "Ad show was invoked.")
        // The relay is built once per id, so later calls for the same id keep the callback from
        // the first call and only emit true.
        val relayForThisAd = relays.getOrPut(adId) {
            PublishRelay<Boolean>().apply {
                debounce(tapsellConfig.getTime("adShowDebounceTime", millis(300L)))
                justDo {
                    show(it)
                }
            }
        }
        relayForThisAd.onNext(true)
    }
}

package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class AdEventRelay(adStateNotifier: AdStateNotifier) {
    /**
     * One relay per ad id, created on the first subscribe; it carries the ad's mute toggles. A
     * toggle of an ad with no subscriber is dropped.
     */
    private val relays: MutableMap<String, PublishRelay<Unit>> = mutableMapOf()

    init {
        // Destroying an ad drops its relay and so all its subscribers. A later subscribe starts a
        // fresh relay.
        adStateNotifier.destroyRelay.justDo {
            relays.remove(it)
        }
        adStateNotifier.muteToggled.justDo { adId ->
            relays[adId]?.onNext(Unit)
        }
    }

    fun subscribe(adId: String, function: (Unit) -> Unit) {
        relays.getOrPut(adId) {
            PublishRelay()
        }.justDo(function)
    }
}

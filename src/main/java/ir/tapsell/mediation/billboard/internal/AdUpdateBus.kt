package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

/**
 * A class which listens to ad callbacks and properly dispatches them to relays based on the ad id
 */
internal class AdUpdateBus(private val adStateNotifier: AdStateNotifier) {
    /**
     * Keyed by ad id. This class only removes entries and publishes to them, so a reward for an id
     * with no entry is dropped.
     */
    internal val updateRelays: MutableMap<String, PublishRelay<Position>> = mutableMapOf()

    init {
        // Destroying an ad removes its relay, so later rewards for that id are ignored.
        adStateNotifier.destroyRelay.justDo {
            updateRelays.remove(it)
        }
        adStateNotifier.adRewardedRelay.justDo {
            updateRelays[it.adId]?.onNext(it.position)
        }
    }
}

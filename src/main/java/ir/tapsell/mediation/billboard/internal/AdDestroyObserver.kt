package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.sdk.justDo

/**
 * Drops the states stored under an ad id when that ad's destroy event arrives.
 */
internal class AdDestroyObserver(
    notifier: AdStateNotifier,
) {

    val adStates: MutableMap<String, MutableList<Any>> = mutableMapOf()

    init {
        notifier.destroyRelay.justDo { adId ->
            adStates.remove(adId)
        }
    }

}

package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.core.utils.common.rx.justDo

/**
 * The video elements of each ad, by ad id, so video-relative triggers can find their video.
 */
internal class AdStateRegistry2(
    adStateNotifier: AdStateNotifier
) {
    val elements: MutableMap<String, MutableList<VideoElement>> = mutableMapOf()

    /**
     * Hooks destroyRelay at construction, tying each instance to that notifier's destroy signal.
     */
    init {
        adStateNotifier.destroyRelay.justDo { adId ->
            elements.remove(adId)
        }
    }

}

/**
 * The SDK's merged lambdas reach [AdStateRegistry2] under these names.
 */
internal typealias AdStateTracker = AdStateRegistry2
internal typealias AdDataProvider = AdStateRegistry2

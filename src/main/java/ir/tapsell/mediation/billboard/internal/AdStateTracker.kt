package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.core.utils.common.rx.justDo

/**
 * The video elements of each ad, by ad id, so video-relative triggers can find their video.
 */
internal class AdStateTracker(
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
 * The class is named AdStateTracker because Java callers (the mediator's StateFactory) build it
 * under that name; the SDK's other callers reach it under these names.
 */
internal typealias VideoElementRegistry = AdStateTracker
internal typealias AdDataProvider = AdStateTracker

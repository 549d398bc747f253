package ir.tapsell.mediation.billboard.ad.element

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.internal.DispatchLambda
import ir.tapsell.sdk.justDo

/**
 * Keeps the per-element state of an ad.
 */
internal class ElementRegistry(adStateNotifier: AdStateNotifier) {
    /**
     * All maps are keyed by string, and LinkedHashMap iterates in insertion order.
     */
    val elements: LinkedHashMap<String, Element> = LinkedHashMap()
    val visibilities: LinkedHashMap<String, Boolean> = LinkedHashMap()
    val animations: LinkedHashMap<String, Boolean> = LinkedHashMap()
    val clicks: LinkedHashMap<String, Int> = LinkedHashMap()
    val readyListeners: LinkedHashMap<String, DispatchLambda> = LinkedHashMap()
    val shownListeners: LinkedHashMap<String, DispatchLambda> = LinkedHashMap()
    val closedListeners: LinkedHashMap<String, DispatchLambda> = LinkedHashMap()

    /**
     * Per ad id, the relays on which its elements announce their tags when they change state.
     */
    val appearedRelay: MutableMap<String, BehaviorRelay> = mutableMapOf()
    val disappearedRelay: MutableMap<String, BehaviorRelay> = mutableMapOf()
    val activeRelay: MutableMap<String, BehaviorRelay> = mutableMapOf()
    val pausedRelay: MutableMap<String, BehaviorRelay> = mutableMapOf()
    val destroyedRelay: MutableMap<String, BehaviorRelay> = mutableMapOf()
    val clickedRelay: MutableMap<String, BehaviorRelay> = mutableMapOf()
    val showFailedRelay: MutableMap<String, BehaviorRelay> = mutableMapOf()

    /**
     * Destroying the ad clears every map, so elements and listener lambdas are not held past the
     * ad's lifetime.
     */
    init {
        adStateNotifier.destroyRelay.justDo {
            elements.clear()
            visibilities.clear()
            animations.clear()
            clicks.clear()
            readyListeners.clear()
            shownListeners.clear()
            closedListeners.clear()
            for (relays in listOf(appearedRelay, disappearedRelay, activeRelay, pausedRelay, destroyedRelay, clickedRelay, showFailedRelay)) {
                relays.remove(it)
            }
        }
    }


}

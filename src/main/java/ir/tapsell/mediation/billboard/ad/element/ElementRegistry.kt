/*
 * Tracks per-element state for ads in insertion-ordered maps keyed by string: the elements, their
 * visibility, animation and click-count values, and their ready, shown and closed callbacks. It
 * also keeps relays per ad id that carry element tags when those elements change state.
 * Construction subscribes to the ad state notifier's destroy relay, so cleanup runs without any
 * explicit call.
 */
package ir.tapsell.mediation.billboard.ad.element

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

/**
 * Keeps the per-element state of an ad.
 */
internal class ElementRegistry(adStateNotifier: AdStateNotifier) {
    val elements: LinkedHashMap<String, Element> = LinkedHashMap()
    val visibilities: LinkedHashMap<String, Boolean> = LinkedHashMap()
    val animations: LinkedHashMap<String, Boolean> = LinkedHashMap()
    val clicks: LinkedHashMap<String, Int> = LinkedHashMap()
    val readyListeners: LinkedHashMap<String, () -> Unit> = LinkedHashMap()
    val shownListeners: LinkedHashMap<String, () -> Unit> = LinkedHashMap()
    val closedListeners: LinkedHashMap<String, () -> Unit> = LinkedHashMap()

    /**
     * Per ad id, the relays on which its elements announce their tags when they change state.
     */
    val appearedRelay: MutableMap<String, BehaviorRelay<String>> = mutableMapOf()
    val disappearedRelay: MutableMap<String, BehaviorRelay<String>> = mutableMapOf()
    val activeRelay: MutableMap<String, BehaviorRelay<String>> = mutableMapOf()
    val pausedRelay: MutableMap<String, BehaviorRelay<String>> = mutableMapOf()
    val destroyedRelay: MutableMap<String, BehaviorRelay<String>> = mutableMapOf()
    val clickedRelay: MutableMap<String, BehaviorRelay<String>> = mutableMapOf()
    val showFailedRelay: MutableMap<String, BehaviorRelay<String>> = mutableMapOf()

    /**
     * Each destroy emission empties every per-element map outright, whichever ad it names. From
     * the seven relay maps only the entry keyed by the emitted value is removed, so relays stored
     * under other keys survive.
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

/**
 * The SDK's merged lambdas reach the [ElementRegistry] under this name.
 */
internal typealias AdElementStore = ElementRegistry

/*
 * Routes billboard ad events, each tagged with an ad id, from relays to per-ad callback lists.
 * Producers push ids through the relays or the trigger methods, and the handlers attached in the
 * init block look up that id in the matching map and run each stored callback. Callers fill the
 * public callback maps, which stay shared mutable state until a destroy event wipes every one of
 * them for that id. Pause and resume skip the relays and run their lists directly.
 */
package ir.tapsell.mediation.billboard.ad.state

import ir.tapsell.mediation.billboard.internal.ProgressInfo
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.LifecycleState
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class AdStateNotifier {

    val showInitRelay = PublishRelay<String>()
    val adReadyRelay = PublishRelay<String>()
    val adShownRelay = PublishRelay<String>()
    val adClosedRelay = PublishRelay<String>()

    val adStartRelay = PublishRelay<String>()
    val destroyRelay = PublishRelay<String>()
    val pageLoadedRelay = PublishRelay<String>()
    val pageDismissRelay = PublishRelay<String>()

    val muteToggled = PublishRelay<String>()

    val adExpiredRelay = PublishRelay<String>()

    val adClickedRelay = PublishRelay<String>()

    /**
     * Unlike the id relays, this one carries a ProgressInfo rather than an ad id.
     */
    val adRewardedRelay = PublishRelay<ProgressInfo>()

    val pauseRelay = PublishRelay<String>()

    /**
     * Carries the clicked element's tag along with the id, but the init block forwards only the id
     * to adClickedRelay.
     */
    val adClicked = PublishRelay<ClickedAdInfo>()

    val adShowFailed = PublishRelay<FailedAdInfo>()

    //Callbacks
    val initCallbacks: MutableMap<String, MutableList<() -> Unit>> =
        mutableMapOf()
    /**
     * Each map keys a list of callbacks by ad id; a missing key means the event runs nothing, and
     * a present list runs in the order its entries were added.
     */
    val clickCallbacks: MutableMap<String, MutableList<() -> Unit>> =
        mutableMapOf()
    val rewardCallbacks: MutableMap<String, MutableList<() -> Unit>> =
        mutableMapOf()
    val completeCallbacks: MutableMap<String, MutableList<() -> Unit>> =
        mutableMapOf()
    val closeCallbacks: MutableMap<String, MutableList<() -> Unit>> =
        mutableMapOf()
    val expireCallbacks: MutableMap<String, MutableList<() -> Unit>> =
        mutableMapOf()
    val readyCallbacks: MutableMap<String, MutableList<() -> Unit>> =
        mutableMapOf()
    val showCallbacks: MutableMap<String, MutableList<() -> Unit>> =
        mutableMapOf()
    val pagePauseCallbacks: MutableMap<String, MutableList<() -> Unit>> =
        mutableMapOf()
    val pageResumeCallbacks: MutableMap<String, MutableList<() -> Unit>> =
        mutableMapOf()
    val dismissCallbacks: MutableMap<String, MutableList<() -> Unit>> =
        mutableMapOf()
    val failedCallbacks: MutableMap<String, MutableList<(FailedAdInfo) -> Unit>> =
        mutableMapOf()

    /**
     * Completed once an ad's first impression is seen; what waits on it runs then, or at once if
     * it already happened.
     */
    val impressionStates: MutableMap<String, LifecycleState> = mutableMapOf()

    /**
     * Handlers are attached once, at construction, so an event that arrives before an ad's
     * callbacks are registered finds no list and runs nothing for that ad.
     */
    init {
        // Destroy empties every map for the id, so later events for that ad run nothing until
        // callbacks are added again.
        destroyRelay.justDo {
            cleanUpCallbacks(it)
        }
        // Each handler iterates the live list, so a callback that adds to its own list while
        // running breaks the loop with ConcurrentModificationException when the list is an
        // ArrayList such as mutableListOf builds.
        adReadyRelay.justDo { adId ->
            readyCallbacks[adId]?.forEach { callback ->
                callback.invoke()
            }
        }
        adClosedRelay.justDo { adId ->
            closeCallbacks[adId]?.forEach { callback ->
                callback.invoke()
            }
        }
        adStartRelay.justDo { adId ->
            showCallbacks[adId]?.forEach { callback ->
                callback.invoke()
            }
        }
        // A page-loaded event is the ad's reward, and runs the reward list.
        pageLoadedRelay.justDo { adId ->
            rewardCallbacks[adId]?.forEach { callback ->
                callback.invoke()
            }
        }
        pageDismissRelay.justDo { adId ->
            dismissCallbacks[adId]?.forEach { callback ->
                callback.invoke()
            }
        }
        adClickedRelay.justDo { adId ->
            clickCallbacks[adId]?.forEach { callback ->
                callback.invoke()
            }
        }
        adExpiredRelay.justDo { adId ->
            expireCallbacks[adId]?.forEach { callback ->
                callback.invoke()
            }
        }
        // An element click reaches the ad's click list too.
        adClicked.justDo { info ->
            adClickedRelay.onNext(info.adId)
        }
        // Failure callbacks receive the whole FailedAdInfo, so they see the message and not just
        // the id.
        adShowFailed.justDo { info ->
            failedCallbacks[info.adId]?.forEach { callback ->
                callback.invoke(info)
            }
        }
    }

    /**
     * Cleanup goes through destroyRelay, so every subscriber to that relay sees the same event;
     * AdDestroyObserver drops its banner size on it.
     */
    fun triggerDestroy(adId: String) {
        Tlog.trace("Billboard", "Show", "Triggering ad destroy")
        destroyRelay.onNext(adId)
    }

    fun triggerShowInit(adId: String) {
        Tlog.trace("Billboard", "Show", "Triggering ad show init")
        showInitRelay.onNext(adId)
    }

    /**
     * The dismiss callbacks run from pageDismissRelay's handler, not directly here.
     */
    internal fun triggerPageDismiss(adId: String) {
        Tlog.trace("Billboard", "Show", "Triggering page dismiss")
        pageDismissRelay.onNext(adId)
    }

    /**
     * Pause and resume bypass the relays: the lists run synchronously inside this call, and no
     * relay subscriber is told.
     */
    internal fun triggerPagePause(adId: String) {
        Tlog.trace("Billboard", "Show", "Triggering page pause")
        pagePauseCallbacks[adId]?.forEach {
            it.invoke()
        }
    }

    internal fun triggerPageResume(adId: String) {
        Tlog.trace("Billboard", "Show", "Triggering page resume")
        pageResumeCallbacks[adId]?.forEach {
            it.invoke()
        }
    }

    /**
     * Removes every callback list for the id, pagePauseCallbacks and pageResumeCallbacks included.
     */
    private fun cleanUpCallbacks(adId: String) {
        readyCallbacks.remove(adId)
        pagePauseCallbacks.remove(adId)
        pageResumeCallbacks.remove(adId)
        initCallbacks.remove(adId)
        clickCallbacks.remove(adId)
        rewardCallbacks.remove(adId)
        completeCallbacks.remove(adId)
        closeCallbacks.remove(adId)
        expireCallbacks.remove(adId)
        showCallbacks.remove(adId)
        dismissCallbacks.remove(adId)
        failedCallbacks.remove(adId)
        impressionStates.remove(adId)
    }


}

/*
 * Routes lifecycle events for onboard billboard ads, where the constructor's id picks the event
 * and the invoked argument names the ad (an id String, or a FailedAdInfo for failures). Each
 * branch finds the ad in the shared holder and throws holder.error with the event name if it is
 * missing. Pause and Resume switch the ad between ACTIVE and PAUSED and apply that to the current
 * page's elements. PageDismiss advances pages until the last one and then closes the ad, while
 * Destroy terminates the ad and removes it.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.billboard.ad.state.FailedAdInfo
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException
import ir.tapsell.mediation.core.internal.log.Tlog

// Handles one kind of ad state event, selected by id
internal class AdActionHandler(private val holder: OnboardAdsContext, private val id: Int) : (Any?) -> Unit {

    /**
     * Any id outside 0 to 4 falls into the Destroy branch, and a p1 of the wrong type makes the
     * cast throw ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (id) {
            0 -> { // Init
                val adId = p1 as String
                val onboardAd = holder.onboardAdsHolder.getOnboardAd(adId) ?: throw holder.error("Init")
                onboardAd.initializeLayout(holder.context)
                onboardAd.initiateDraw(holder.context)
            }
            1 -> { // Resume
                val adId = p1 as String
                val onboardAd = holder.onboardAdsHolder.getOnboardAd(adId) ?: throw holder.error("Resume")
                // Only a PAUSED ad is resumed, and any other state is just warned about and left
                // unchanged.
                if (onboardAd.state == AdState.PAUSED) {
                    val page = onboardAd.getPreviousPage()
                    if (page != null) {
                        onboardAd.stateNotifier.triggerPageResume(page.adId)
                        page.elements.forEach {
                            // Only PAUSED elements are resumed, ONSCREEN_PAUSED ones are skipped
                            // silently, and any other state is logged as invalid.
                            if (it.lifecycleState == Element.LifecycleState.PAUSED) {
                                it.onResume()
                                it.lifecycleState = Element.LifecycleState.ACTIVE
                            } else if (it.lifecycleState != Element.LifecycleState.ONSCREEN_PAUSED) {
                                it.logInvalidState("Resume")
                            }
                        }
                        page.pauseLayout?.elements?.forEach {
                            if (it.lifecycleState == Element.LifecycleState.PAUSED) {
                                it.onResume()
                                it.lifecycleState = Element.LifecycleState.ACTIVE
                            } else if (it.lifecycleState != Element.LifecycleState.ONSCREEN_PAUSED) {
                                it.logInvalidState("Resume")
                            }
                        }
                    }
                    // The ad becomes ACTIVE even when there is no page to resume.
                    onboardAd.state = AdState.ACTIVE
                } else {
                    onboardAd.warnInvalidState("Resume")
                }
            }
            2 -> { // PageDismiss
                val adId = p1 as String
                val onboardAd = holder.onboardAdsHolder.getOnboardAd(adId) ?: throw holder.error("PageDismiss")
                // PageDismiss is only valid on an ACTIVE ad, so a paused or terminated one throws.
                if (onboardAd.state != AdState.ACTIVE) {
                    throw IllegalAdStateException("Received next page draw call for a ${onboardAd.state} ad")
                }
                val currentAd = onboardAd.ad
                // currentPageIndex points at the next page to draw, so equality means the last
                // page was shown; e.g. with 3 pages and index 3 the ad is closed instead of
                // advanced.
                if (currentAd.pages.size == onboardAd.currentPageIndex) {
                    val stateNotifier = onboardAd.stateNotifier
                    val currentAdId = currentAd.id
                    Tlog.trace("Billboard", "Show", "Triggering ad dismiss")
                    stateNotifier.adClosedRelay.onNext(currentAdId)
                    onboardAd.triggerDestroy()
                } else {
                    // Otherwise the page on screen is destroyed before the next one is drawn into
                    // the same layout.
                    onboardAd.getPreviousPage()?.destroy()

                    val nextPage = if (onboardAd.currentPageIndex < currentAd.pages.size) {
                        // This post-increments: with 3 pages and index 1 it draws pages[1] and
                        // leaves the index at 2.
                        currentAd.pages[onboardAd.currentPageIndex++]
                    } else {
                        null
                    }
                    nextPage?.draw(onboardAd.layout)
                    onboardAd.state = AdState.ACTIVE
                }
            }
            3 -> { // Pause
                val adId = p1 as String
                val onboardAd = holder.onboardAdsHolder.getOnboardAd(adId) ?: throw holder.error("Pause")
                // Pause mirrors Resume: only an ACTIVE ad is paused, and its ACTIVE elements
                // become PAUSED.
                if (onboardAd.state == AdState.ACTIVE) {
                    val page = onboardAd.getPreviousPage()
                    if (page != null) {
                        onboardAd.stateNotifier.triggerPagePause(page.adId)
                        page.elements.forEach {
                            if (it.lifecycleState == Element.LifecycleState.ACTIVE) {
                                it.onPause()
                                it.lifecycleState = Element.LifecycleState.PAUSED
                            } else if (it.lifecycleState != Element.LifecycleState.ONSCREEN_PAUSED) {
                                it.logInvalidState("Pause")
                            }
                        }
                        page.pauseLayout?.elements?.forEach {
                            if (it.lifecycleState == Element.LifecycleState.ACTIVE) {
                                it.onPause()
                                it.lifecycleState = Element.LifecycleState.PAUSED
                            } else if (it.lifecycleState != Element.LifecycleState.ONSCREEN_PAUSED) {
                                it.logInvalidState("Pause")
                            }
                        }
                    }
                    onboardAd.state = AdState.PAUSED
                } else {
                    onboardAd.warnInvalidState("Pause")
                }
            }
            4 -> { // ShowFailure
                val failureInfo = p1 as FailedAdInfo
                val onboardAd = holder.onboardAdsHolder.getOnboardAd(failureInfo.adId)
                    ?: throw holder.error("ShowFailure")
                // A failed show only destroys the ad, and the failure info is used just for its ad
                // id.
                onboardAd.triggerDestroy()
            }
            else -> { // Destroy
                val adId = p1 as String
                val onboardAd = holder.onboardAdsHolder.getOnboardAd(adId) ?: throw holder.error("Destroy")
                // A repeated Destroy only warns, but the ad is still removed from the map below.
                if (onboardAd.state != AdState.TERMINATED) {
                    onboardAd.getPreviousPage()?.destroy()
                    onboardAd.state = AdState.TERMINATED
                } else {
                    onboardAd.warnInvalidState("Destroy")
                }
                // Removal happens in both cases, so a later event for this id reaches
                // holder.error.
                holder.onboardAdsHolder.ads.remove(adId)
            }
        }
    }
}

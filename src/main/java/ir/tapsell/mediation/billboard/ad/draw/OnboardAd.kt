/*
 * Holds the shared drawing state for a billboard ad placed in a container: the ad's pages, the
 * index of the next page, the layout pages draw into and the lifecycle state. Subclasses build the
 * layout and start drawing. draw then renders the next page and moves the state from INITIATED to
 * ACTIVE, and getPreviousPage reads back the page it drew.
 */
package ir.tapsell.mediation.billboard.ad.draw

import android.content.Context
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException
import ir.tapsell.mediation.billboard.internal.AdState
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog

internal abstract class OnboardAd(val ad: Ad, val container: FrameLayout) {

    /**
     * Looked up while the object is built, so constructing any ad throws TapsellException when no
     * billboard component can be found.
     */
    val component = TapsellInternals.getComponent(BillboardComponent::class.java) ?: throw TapsellException("Unable to find billboard component in onboard ad")
    val stateNotifier: AdStateNotifier = component.adStateNotifier()

    /**
     * Index of the next page to draw; draw reads it and then advances it, so after a draw it sits
     * one past the drawn page.
     */
    var currentPageIndex = 0

    /**
     * Must be assigned, normally by initializeLayout, before draw runs, or Kotlin throws on the
     * first access.
     */
    lateinit var layout: ConstraintLayout

    var state = AdState.INITIATED

    abstract fun initializeLayout(actContext: Context)

    abstract fun initiateDraw(actContext: Context)

    fun draw() {
        if (state == AdState.INITIATED) {
            // An index past the end gives null instead of throwing; e.g. with zero pages the index
            // 0 is already out of range.
            val page = if (ad.pages.size <= currentPageIndex) null
            else ad.pages[currentPageIndex++]
            if (page == null) {
                Tlog.error("Billboard", "Draw", "Received draw call but no page was found")
                // With nothing to show, the ad is torn down instead of being left in INITIATED
                // with an empty layout.
                triggerDestroy()
            } else {
                page.draw(layout)
                // Because draw only runs from INITIATED, a second call throws unless the state is
                // set back first.
                state = AdState.ACTIVE
            }
        } else throw IllegalAdStateException("Received draw call for a $state ad")
    }

    abstract fun triggerDestroy()

    fun warnInvalidState(methodName: String) {
        Tlog.warn("Billboard", "Draw", "Ad `$methodName` was called with an invalid state", "State" to state.name)
    }

    /**
     * With index 1 after the first draw this returns pages[0]; before any draw it returns null.
     */
    fun getPreviousPage(): Ad.Page? =
        if (currentPageIndex <= 0) null
        else ad.pages[currentPageIndex - 1]
}

/*
 * Models a billboard ad as a list of pages, each of which paints its elements onto a
 * ConstraintLayout and registers timed callbacks with a TriggerScheduler. Drawing a page schedules
 * pause-overlay appear and dismiss actions, a completion mark and an optional page dismiss
 * notification, all keyed by the ad id. The pause overlay is held in the LayoutHost taken in init:
 * the first appear builds it, later appears show it again, a dismiss hides it, and destroy clears
 * the reference. The ad judges rewards by checking each reward page tag against the tags of
 * completed pages.
 */
package ir.tapsell.mediation.billboard.ad

import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.ProviderFactory
import ir.tapsell.mediation.billboard.internal.ElementDrawer
import ir.tapsell.mediation.billboard.internal.LayoutHost
import ir.tapsell.mediation.core.internal.CoreComponentImpl
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import java.util.Objects
import kotlin.math.roundToInt

internal class Ad(
    val id: String,
    val type: AdType,
    val pages: List<Page>,
    val rewardPages: List<String>,
    val extra: List<Any>?
) {
    /**
     * One page of an ad; its own state is the completed flag and the overlay reference kept in
     * pageView.
     */
    class Page(
        val tag: String,
        val adId: String,
        val elements: ArrayList<Element>,
        val backgroundColor: Int,
        val dismissTrigger: TriggerTime?,
        val pauseLayout: PauseLayout?,
        val completeTime: TriggerTime
    ) {

        private val triggerScheduler: TriggerScheduler
        private val stateNotifier: AdStateNotifier
        val elementRenderer: ElementDrawer
        val pageView: LayoutHost
        /**
         * Set only by the completeTime callback scheduled in draw and read by
         * areRewardPagesCompleted.
         */
        var completed: Boolean = false

        /**
         * Throws TapsellException when the billboard component is missing, so that component must
         * be registered before any Page is built.
         */
        init {
            val component: BillboardComponent = TapsellInternals.getComponent(BillboardComponent::class.java)
                ?: throw TapsellException("Unable to find billboard component in ad page")
            triggerScheduler = component.triggerSchedulerProvider.get() as TriggerScheduler
            stateNotifier = component.adStateNotifier()
            val context = (component.coreComponent as CoreComponentImpl).context
            // Fails fast when the core component has no context, before a null reaches
            // ElementDrawer.
            dagger.internal.Preconditions.checkNotNullFromComponent(context)
            elementRenderer = ElementDrawer(context, triggerScheduler)
            pageView = component.linkedStoreProvider.get() as LayoutHost
        }

        /**
         * Tears down the views of both element lists and drops the overlay, so the next appear
         * trigger builds a new one.
         */
        fun destroy() {
            elements.forEach(Element::destroyView)
            pauseLayout?.elements?.forEach(Element::destroyView)
            pageView.layout = null
        }

        /**
         * A null layout still passes the elements to the drawer and still schedules completion and
         * page dismiss; only the background and the pause overlay scheduling are skipped.
         */
        fun draw(constraintLayout: ConstraintLayout?) {
            constraintLayout?.setBackgroundColor(backgroundColor)
            elementRenderer.drawElements(constraintLayout, elements)

            val executor = ProviderFactory.PAGE

            val scheduler = triggerScheduler
            val pL = pauseLayout
            if (constraintLayout != null && pL != null) {
                for (appearTrigger in pL.appearTime) {

                    // Each appear time gets its own callback, so several appear times rerun the
                    // pause each time they fire.
                    scheduler.schedule(appearTrigger, adId, executor, object : Runnable {
                        override fun run() {
                            stateNotifier.triggerPagePause(adId)

                            for (e in elements) {

                                // Only ACTIVE elements are paused; any other state is logged and
                                // left as it is, so a repeated appear does not pause an element
                                // twice.
                                if (e.lifecycleState == Element.LifecycleState.ACTIVE) {
                                    e.onPause()
                                    e.lifecycleState = Element.LifecycleState.ONSCREEN_PAUSED
                                } else {
                                    e.logInvalidState("PauseOnscreen")
                                }
                            }

                            val prl = pageView
                            val pl = pauseLayout!!

                            val layout = prl.layout
                            val ctx = prl.context

                            // An overlay from an earlier appear is shown again and its elements
                            // reappear, rather than a second overlay being added.
                            if (layout != null) {
                                layout.visibility = View.VISIBLE
                                for (e in pl.elements) {
                                    e.appearView(ctx)
                                }
                            } else {
                                val pauseLayout = ConstraintLayout(ctx)
                                pauseLayout.id = View.generateViewId()

                                var dimLevel = pl.windowDimLevel
                                // Out-of-range values, and NaN because it fails the range test,
                                // fall back to 0.5.
                                if (dimLevel !in 0f..1f) {
                                    dimLevel = 0.5f
                                }

                                // Example: 0.5 gives 127.5, which rounds to 128, hex "80", and so
                                // "#80000000", a half-transparent black.
                                val dimValue = 255 * dimLevel

                                // Black overlay whose alpha is the dim level
                                var backgroundColor: Int
                                try {
                                    var hexValue = Integer.toHexString(dimValue.roundToInt())
                                    // Pads a single digit, for example 0.02 gives 5.1, which
                                    // rounds to 5, then "05", so the string keeps the 8-digit ARGB
                                    // form.
                                    if (hexValue.length < 2) hexValue = "0$hexValue"
                                    backgroundColor = Color.parseColor("#"+hexValue+"000000")
                                } catch (e: IllegalArgumentException) {
                                    Tlog.error(
                                        "Utils",
                                        "Error trying to parse dim background color",
                                        e
                                    )

                                    // Gray is used when the built string cannot be parsed.
                                    backgroundColor = Color.GRAY
                                }

                                pauseLayout.setBackgroundColor(backgroundColor)

                                // Raised elevation makes the overlay draw above sibling views with
                                // lower elevation.
                                pauseLayout.elevation = 25f
                                // Stored before it is added so that later appear and dismiss
                                // callbacks find this overlay.
                                prl.layout = pauseLayout

                                constraintLayout.addView(pauseLayout, ConstraintLayout.LayoutParams(
                                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                                    ConstraintLayout.LayoutParams.MATCH_PARENT
                                ))

                                // Pause elements are drawn through prl.host, not through this
                                // page's elementRenderer.
                                prl.host.drawElements(pauseLayout, pl.elements)
                            }
                        }
                    })
                }

                // Each dismiss time reverses the pause: it resumes the elements, makes the overlay
                // elements disappear and hides the overlay.
                for (dismissTrigger in pL.dismissTime) {
                    scheduler.schedule(dismissTrigger, adId, executor, object : Runnable {
                        override fun run() {
                            stateNotifier.triggerPageResume(adId)

                            for (e in elements) {
                                // Only elements that the pause moved to ONSCREEN_PAUSED are
                                // resumed; the others are logged.
                                if (e.lifecycleState == Element.LifecycleState.ONSCREEN_PAUSED) {
                                    e.onResume()
                                    e.lifecycleState = Element.LifecycleState.ACTIVE
                                } else {
                                    e.logInvalidState("ResumeOnscreen")
                                }
                            }

                            for (e in pauseLayout!!.elements) {
                                e.disappearView()
                            }

                            // The overlay is hidden, not removed, so the next appear reuses it.
                            pageView.layout?.visibility = View.INVISIBLE
                        }
                    })
                }
            }

            // Completion is scheduled for every draw, whether or not a layout was given.
            scheduler.schedule(completeTime, adId, executor, object : Runnable {
                override fun run() {
                    Tlog.debug("Billboard", "Draw", "Ad page was completed.", "Tag" to tag)

                    completed = true
                }
            })

            // The page dismiss is sent only when the page has a dismiss trigger.
            dismissTrigger?.run { scheduler.schedule(this, adId, executor, object : Runnable {
                override fun run() {
                    stateNotifier.triggerPageDismiss(adId)
                }
            }) }
        }

        /**
         * Identity is adId plus tag alone, so two pages that share both compare equal; hashCode
         * uses the same pair.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is Page) adId == other.adId && tag == other.tag
            else false
        }

        override fun hashCode(): Int {
            return Objects.hash(adId, tag)
        }

        /**
         * Appear and dismiss lists are scheduled independently, so the order of pauses and resumes
         * follows their times, not their list positions.
         */
        data class PauseLayout(
            val appearTime: List<TriggerTime>,
            val dismissTime: List<TriggerTime>,
            val windowDimLevel: Float,
            val elements: ArrayList<Element>
        )
    }

    /**
     * An empty rewardPages list yields false. Example: reward tags [a, b] with completed tags {a,
     * b, c} gives true, while {a} gives false; repeated tags collapse in the set.
     */
    fun areRewardPagesCompleted(): Boolean =
        rewardPages.isNotEmpty() && pages
            .filter { it.completed }
            .map { it.tag }
            .toSet()
            .containsAll(rewardPages)
}

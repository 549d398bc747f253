/*
 * Shows an onboard ad in a separate FullScreenAdActivity. The layout is added to the container,
 * and then initiateDraw stores a relayout callback in the shared OnboardAdRegistry under the ad id
 * and starts the activity with that id as an extra. Destroy finishes the activity once the
 * activity field has been set.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import ir.tapsell.mediation.billboard.ad.draw.OnboardAd
import ir.tapsell.mediation.core.internal.TapsellException

internal class FullScreenOnboardAd @Throws(TapsellException::class) constructor(ad: Ad, container: FrameLayout) :
    OnboardAd(ad, container) {
    val registry = component.derivedStateProvider.get() as OnboardAdRegistry
    /**
     * Stays null until assigned from outside; while it is null, triggerDestroy does nothing.
     */
    var activity: FullScreenAdActivity? = null

    /**
     * create [layout]
     */
    override fun initializeLayout(context: Context) {
        layout = ConstraintLayout(container.context).apply {
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        container.addView(layout)
    }

    override fun initiateDraw(context: Context) {
        // The ad id travels under the key "fullscreen-ad-id".
        val adIdExtra = Pair("fullscreen-ad-id", ad.id)

        // A configuration change lays the shown page, and its pause overlay, out again.
        registry.callbacks[ad.id] = {
            getPreviousPage()?.let { page ->
                page.elementRenderer.applyConstraints(layout, page.elements)
                val pauseRoot = page.pageView.layout
                val pauseLayout = page.pauseLayout
                // The pause overlay is laid out again only when both its root layout and its pause
                // layout exist.
                if (pauseRoot != null && pauseLayout != null) {
                    page.pageView.host.applyConstraints(pauseRoot, pauseLayout.elements)
                }
            }
        }

        Intent(context, FullScreenAdActivity::class.java).apply {
            putExtra(adIdExtra.first, adIdExtra.second)
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
            // not an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(this)
        }
    }

    override fun triggerDestroy() {
        activity?.finishAfterTransition()
    }
}

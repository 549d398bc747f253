/*
 * Draws an onboard ad inside a fixed-size banner slot, sized per ad id from the size registry
 * taken from the component. initializeLayout clears the container and wraps a full-size
 * ConstraintLayout in a FrameLayout centred at the banner's width and height in dp. initiateDraw
 * draws at once, and destroy is passed to the state notifier by ad id.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.draw.OnboardAd
import ir.tapsell.mediation.core.internal.TapsellException

internal class BannerOnboardAd @Throws(TapsellException::class) constructor(ad: Ad, container: FrameLayout) :
    OnboardAd(ad, container) {
    val bannerSizeRegistry = component.notifierDerivedProvider.get() as AdDestroyObserver

    override fun initializeLayout(context: Context) {
        layout = ConstraintLayout(container.context).apply {
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // Clearing before adding leaves only the new drawer in the container, so a second layout
        // pass does not stack banners.
        container.removeAllViews()

        val drawerLayout = FrameLayout(context)

        // An ad id with no registered size falls back to 320x50 dp.
        val banner = bannerSizeRegistry.bannerSizes[ad.id] ?: BannerSize.BANNER_320_50
        drawerLayout.layoutParams =
            FrameLayout.LayoutParams(context.dpToPx(banner.width), context.dpToPx(banner.height), Gravity.CENTER)
        drawerLayout.addView(layout)
        container.addView(drawerLayout)
    }

    override fun initiateDraw(context: Context) {
        draw()
    }

    override fun triggerDestroy() {
        stateNotifier.triggerDestroy(ad.id)
    }
}

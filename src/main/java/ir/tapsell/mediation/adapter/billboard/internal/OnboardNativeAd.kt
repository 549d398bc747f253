/*
 * Draws a native ad straight into the app-supplied view with no layout step, and forwards its
 * destruction to the inherited state notifier under the ad's own id.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import android.content.Context
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.draw.OnboardAd

internal class OnboardNativeAd(ad: Ad, nativeAdView: FrameLayout) : OnboardAd(ad, nativeAdView) {

    override fun initializeLayout(context: Context) {
        // Nothing to set up before drawing
    }

    override fun initiateDraw(context: Context) {
        draw()
    }

    override fun triggerDestroy() {
        stateNotifier.triggerDestroy(ad.id)
    }

}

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
import ir.tapsell.mediation.internal.LambdaDispatcher

internal class FullScreenOnboardAd @Throws(TapsellException::class) constructor(ad: Ad, container: FrameLayout) :
    OnboardAd(ad, container) {
    val registry = component.onboardAdRegistry.get() as OnboardAdRegistry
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
        val adIdExtra = Pair("fullscreen-ad-id", ad.adId)

        registry.callbacks[ad.adId] = LambdaDispatcher(this, 4)

        Intent(context, FullScreenAdActivity::class.java).apply {
            putExtra(adIdExtra.first, adIdExtra.second)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(this)
        }
    }

    override fun triggerDestroy() {
        activity?.finishAfterTransition()
    }
}

package ir.tapsell.mediation.adapter.legacy.internal

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.adapter.NativeAdShowRequest
import ir.tapsell.mediation.core.internal.TapsellUtils

/**
 * Base of the legacy native providers: keeps the pending request ids (pendingIds), the loaded ads by
 * request id (loadedAds) and the frame each shown ad was drawn in (adContainers).
 */
abstract class NativeAdProvider(val ttl: Int) {
    val pendingIds = HashSet<String>()
    val loadedAds = LinkedHashMap<String, NativeAdInfo>()
    val adContainers = LinkedHashMap<String, FrameLayout>()

    /**
     * Draws the loaded [ad] into [adContainer]; [shown] is called once the ad is in place.
     */
    abstract fun drawAd(
        activity: Activity,
        id: String,
        ad: NativeAdInfo,
        adContainer: FrameLayout,
        listener: NativeAdShowRequest,
        shown: () -> Any?
    )

    abstract fun onViewsBound(adContainer: FrameLayout, adView: NativeAdView)

    /**
     * Shows the ad loaded for [id] in the publisher's [adView]. An unknown id is reported to the
     * listener as a failure.
     */
    fun showAd(id: String, adView: NativeAdView, activity: Activity, listener: NativeAdShowRequest) {
        val ad = loadedAds[id]
        if (ad == null) {
            TapsellUtils.cpuExecutor(AdCallbackAction(listener, 1))
            return
        }
        val adContainer = FrameLayout(activity)
        adContainers[id] = adContainer
        TapsellUtils.uiExecutor {
            drawAd(activity, id, ad, adContainer, listener) { bindViews(adContainer, adView, listener) }
        }
    }

    /**
     * Releases the ad loaded for [id] and empties the frame it was drawn in.
     */
    open fun destroyAd(id: String) {
        loadedAds.remove(id)
        TapsellUtils.uiExecutor(AdRemovalAction(this, id, 0))
    }

    /**
     * Moves the drawn logo into the publisher's logo slot and copies the texts of the drawn title,
     * description and call to action into the publisher's views; a click on a publisher view is
     * passed on to the drawn one. Then the impression is reported.
     */
    fun bindViews(userDefinedLayout: FrameLayout, nativeViewBinder: NativeAdView, listener: NativeAdShowRequest) {
        val iconView = nativeViewBinder.logoView
        var done = false
        iconView?.let { img ->
            val adBreakViewGroup = userDefinedLayout.findViewById<ImageView>(NativeViewIds.logoId)

            if (adBreakViewGroup != null) {
                detachFromParent(adBreakViewGroup)
                val param = img.layoutParams
                if (param != null) {
                    adBreakViewGroup.layoutParams = param
                }
                // The pair gives a parent and an index. The source logo is inserted there,
                // taking the place of the binder's logo view. Its layout params were
                // copied above so it gets the same size.
                val viewGroupIndex = detachFromParent(img)
                if (viewGroupIndex != null) {
                    viewGroupIndex.first.addView(adBreakViewGroup, viewGroupIndex.second)
                    done = true
                    // Clicks on the binder view are forwarded to the source view, so the
                    // source view's own click handling runs.
                    img.setOnClickListener { adBreakViewGroup.performClick() }
                }
            }
            // If the source logo or its slot cannot be found, the binder view is hidden
            // with INVISIBLE rather than GONE, so the layout keeps its space.
            if (!done) {
                img.visibility = View.INVISIBLE
            }

        }

        val titleView = nativeViewBinder.titleView
        titleView?.let { img ->
            val adBreakViewGroup = userDefinedLayout.findViewById<TextView>(NativeViewIds.titleId)

            var done = false
            if (adBreakViewGroup != null) {
                titleView.text = adBreakViewGroup.text
                done = true
                img.setOnClickListener { adBreakViewGroup.performClick() }
            }

            if (!done) {
                img.visibility = View.INVISIBLE
            }
        }

        val descriptionView = nativeViewBinder.descriptionView
        descriptionView?.let { img ->
            val adBreakViewGroup = userDefinedLayout.findViewById<TextView>(NativeViewIds.descriptionId)

            var done = false
            if (adBreakViewGroup != null) {
                descriptionView.text = adBreakViewGroup.text
                done = true
                img.setOnClickListener { adBreakViewGroup.performClick() }
            }

            if (!done) {
                img.visibility = View.INVISIBLE
            }
        }

        val ctaView = nativeViewBinder.ctaButtonView
        // Unlike the other three views, the call-to-action uses a plain if/else. The
        // outcome is the same: copy the text and forward the click, or hide the view.
        ctaView?.let { img ->
            val adBreakViewGroup = userDefinedLayout.findViewById<Button>(NativeViewIds.ctaButtonId)

            if (adBreakViewGroup != null) {
                ctaView.text = adBreakViewGroup.text
                img.setOnClickListener { adBreakViewGroup.performClick() }
            } else {
                img.visibility = View.INVISIBLE
            }
        }

        onViewsBound(userDefinedLayout, nativeViewBinder)

        // The show listener is notified after all four views are bound and onViewsBound has run.
        TapsellUtils.cpuExecutor(AdCallbackAction(listener, 0))
    }

    companion object {
        /**
         * Takes [view] out of its parent and tells where it was: the parent and its index there,
         * or null when it had no parent.
         */
        fun detachFromParent(view: View): Pair<ViewGroup, Int>? {
            val parent = view.parent as? ViewGroup ?: return null
            val index = parent.indexOfChild(view)
            parent.removeView(view)
            return parent to index
        }
    }
}

// Stand-in for the outside Tapsell SDK (ir.tapsell.sdk), written from its callers in this tree; it serves no ads.
package ir.tapsell.sdk.nativeads

import android.view.View
import android.view.ViewGroup

/**
 * A filled native video ad. The stand-in loader never fills, so none is made in this app; the
 * members keep the playback state they are given.
 */
class TapsellNativeVideoAd(val adId: String, val view: View) {
    val adWrapper = AdWrapper()

    private var showListener: TapsellNativeVideoAdShowListener? = null

    fun setShowListener(listener: TapsellNativeVideoAdShowListener?) {
        showListener = listener
    }

    fun addToParentView(parent: ViewGroup) {
        (view.parent as? ViewGroup)?.removeView(view)
        parent.addView(view)
        adWrapper.started = true
    }

    fun pauseVideo() {
        adWrapper.paused = true
    }

    fun resumeVideo() {
        adWrapper.paused = false
    }

    /** Playback state of the ad's video. */
    class AdWrapper {
        internal var paused = false
        internal var started = false

        fun isPaused(): Boolean = paused

        fun isVideoStarted(): Boolean = started
    }
}

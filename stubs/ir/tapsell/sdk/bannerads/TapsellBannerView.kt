// Stand-in for the outside Tapsell SDK (ir.tapsell.sdk), written from its callers in this tree; it serves no ads.
package ir.tapsell.sdk.bannerads

import android.content.Context
import android.widget.FrameLayout
import ir.tapsell.sdk.models.SdkPlatformEnum

/** A banner view; this stand-in never fills, so it stays empty. */
class TapsellBannerView(
    context: Context,
    val bannerType: TapsellBannerType,
    val zoneId: String,
) : FrameLayout(context) {
    private var eventListener: TapsellBannerViewEventListener? = null

    fun setEventListener(listener: TapsellBannerViewEventListener?) {
        eventListener = listener
    }

    fun loadAd(
        context: Context,
        zoneId: String,
        sdkPlatform: SdkPlatformEnum,
        devPlatform: String?,
        bannerType: TapsellBannerType,
    ) {
        eventListener?.onNoAdAvailable()
    }

    fun destroy() {
        eventListener = null
        removeAllViews()
    }
}

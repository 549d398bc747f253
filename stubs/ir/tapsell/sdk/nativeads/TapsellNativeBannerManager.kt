// Stand-in for the outside Tapsell SDK (ir.tapsell.sdk), written from its callers in this tree; it serves no ads.
package ir.tapsell.sdk.nativeads

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellAdRequestListener
import ir.tapsell.sdk.models.SdkPlatformEnum

/** Requests native banner ads and binds them into a template; this stand-in never fills. */
object TapsellNativeBannerManager {

    @JvmStatic
    fun getAd(
        context: Context,
        zoneId: String,
        sdkPlatform: SdkPlatformEnum,
        devPlatform: String?,
        listener: TapsellAdRequestListener,
    ) {
        listener.onError(Tapsell.NO_AD)
    }

    @JvmStatic
    fun getMultipleAds(
        context: Context,
        zoneId: String,
        count: Int,
        sdkPlatform: SdkPlatformEnum,
        devPlatform: String?,
        listener: TapsellAdRequestListener,
    ) {
        listener.onError(Tapsell.NO_AD)
    }

    /** No ad was filled here, so there is nothing to bind: the show listener hears of it. */
    @JvmStatic
    fun bindAd(activity: Activity, adLayout: NativeBannerLayout, zoneId: String, adId: String?) {
        adLayout.showListener?.onShowFailure(IllegalStateException("No ad was found with id $adId in zone $zoneId"))
    }

    /** The template inflated into its parent, with the ids of its parts. */
    class NativeBannerLayout(
        val root: View,
        val showListener: NativeAdShowListener?,
        val ids: Map<String, Int>,
    )

    class Builder {
        private var parent: ViewGroup? = null
        private var showListener: NativeAdShowListener? = null
        private var template = 0
        private val ids = LinkedHashMap<String, Int>()

        fun setParentView(parent: ViewGroup) = apply { this.parent = parent }
        fun withShowListener(listener: NativeAdShowListener) = apply { showListener = listener }
        fun setContentViewTemplate(layoutId: Int) = apply { template = layoutId }
        fun setBannerId(id: Int) = apply { ids["banner"] = id }
        fun setLogoId(id: Int) = apply { ids["logo"] = id }
        fun setTitleId(id: Int) = apply { ids["title"] = id }
        fun setDescriptionId(id: Int) = apply { ids["description"] = id }
        fun setCTAButtonId(id: Int) = apply { ids["cta"] = id }
        fun setSponsoredId(id: Int) = apply { ids["sponsored"] = id }

        fun inflateTemplate(activity: Activity): NativeBannerLayout {
            val parent = parent
            val root = LayoutInflater.from(activity).inflate(template, parent, false)
            parent?.addView(root)
            return NativeBannerLayout(root, showListener, ids)
        }
    }
}

/*
 * Loads banner ads per zone through TapsellBannerView, then shows and destroys them by id.
 * requestNewAd posts one kind-0 AdTaskLambda per zone to the UI executor. showAd needs a view
 * already present in bannerViews, records the container, and links that id's click and impression
 * relays to the show listener. destroyBanner removes the view and the container for the id, and
 * all four maps share the same ids as keys.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.core.internal.TapsellUtils
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest.Banner
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.adnetwork.adapter.BannerAdShowRequest
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.internal.fetchOrCreate
import ir.tapsell.sdk.bannerads.TapsellBannerType
import ir.tapsell.sdk.bannerads.TapsellBannerView
import ir.tapsell.mediation.core.utils.common.rx.justDo

class TapsellBannerAdapter(val context: Context) : BannerAdapter() {
    /**
     * showAd and destroyBanner throw AdNotFoundException when an id has no view in this map.
     */
    val bannerViews = mutableMapOf<String, TapsellBannerView>()
    val containers = mutableMapOf<String, BannerContainer>()
    /**
     * Relays are created on first use by fetchOrCreate and are not removed anywhere in this class.
     */
    val clickRelays = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val impressionRelays = mutableMapOf<String, BehaviorRelay<Boolean>>()

    override fun destroyBanner(id: String) {
        // A missing view throws before the container is touched, so an unknown id leaves
        // containers unchanged. The view itself is destroyed on the UI thread.
        val view = bannerViews.remove(id)
        if (view != null) {
            TapsellUtils.uiExecutor { view.destroy() }
        } else {
            throw AdNotFoundException(AdNetwork.Name.Legacy, type, id, ErrorStage.DESTROY)
        }
        containers.remove(id)?.let { cont -> TapsellUtils.uiExecutor(BannerContainerClearer(cont, 0)) }
    }

    override fun requestNewAd(
        banner: Banner,
        handler: AdNetworkRequestListener
    ) {
        // Any size outside these four maps to null, and every zone is then failed with "Banner
        // size not supported." without a load.
        val tapsellType = when (banner.bannerSize) {
            BannerSize.BANNER_320_50 -> TapsellBannerType.BANNER_320x50
            BannerSize.BANNER_300_250 -> TapsellBannerType.BANNER_300x250
            BannerSize.BANNER_320_100 -> TapsellBannerType.BANNER_320x100
            BannerSize.BANNER_250_250 -> TapsellBannerType.BANNER_250x250
            else -> null
        }
        val zoneIds = banner.requestIds
        if (tapsellType != null) {
            zoneIds.forEach { zoneId ->
                TapsellUtils.uiExecutor(AdTaskLambda(0, this, zoneId, tapsellType, banner, handler))
            }
        } else
            zoneIds.forEach { handler.onFailure(it, "Banner size not supported.") }
    }

    override fun showAd(
        id: String,
        container: BannerContainer,
        activity: Activity,
        adaptedOnboardListener: BannerAdShowRequest
    ) {
        val tapsellBannerView = bannerViews[id]
        if (tapsellBannerView != null) {
            // The container is recorded before the show task is posted, so destroyBanner can later
            // clear it on the UI thread.
            containers[id] = container
            fetchOrCreate(id, clickRelays).justDo { adaptedOnboardListener.onAdClicked() }
            fetchOrCreate(id, impressionRelays)
                .justDo { adaptedOnboardListener.onAdImpression() }
            // The banner view is put into the container on the UI executor.
            TapsellUtils.uiExecutor { showBannerView(tapsellBannerView, container) }
        } else {
            throw AdNotFoundException(AdNetwork.Name.Legacy, type, id)
        }
    }

    /**
     * A filled banner: the view is kept under the request id before the listener hears of it, and
     * the id's impression relay is set, so the impression is reported once the banner is shown.
     */
    fun onLoaded(listener: AdNetworkRequestListener, id: String, bannerView: TapsellBannerView) {
        bannerViews[id] = bannerView
        listener.onSuccess(id)
        fetchOrCreate(id, impressionRelays).accept(true)
    }

    fun onAdClicked(id: String) {
        fetchOrCreate(id, clickRelays).accept(true)
    }

    fun showBannerView(tapsellBannerView: TapsellBannerView, container: BannerContainer) {
        val banner: View = tapsellBannerView
        // The banner's existing width and height are kept when it already has layout
        // params. Otherwise it fills the width and wraps the height. Either way, gravity
        // becomes CENTER.
        banner.layoutParams =
            FrameLayout.LayoutParams(
                banner.layoutParams?.width ?: FrameLayout.LayoutParams.MATCH_PARENT,
                banner.layoutParams?.height ?: FrameLayout.LayoutParams.WRAP_CONTENT,
                /*gravity =*/ Gravity.CENTER,
            )
        val viewGroup = container
        viewGroup.addView(banner)
    }
}

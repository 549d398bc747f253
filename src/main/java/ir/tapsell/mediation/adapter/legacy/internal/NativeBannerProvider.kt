package ir.tapsell.mediation.adapter.legacy.internal

import android.app.Activity
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adapter.legacy.R
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerShowListener
import ir.tapsell.mediation.adnetwork.adapter.NativeAdShowRequest
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

/**
 * Specialized provider for native image/banner ads.
 * Handles the inflation of the Tapsell native template and binding the ad data.
 */
class NativeBannerProvider constructor(
  ttl: Int
) : NativeAdProvider(ttl) {

  /**
   * Executes the banner ad display logic using [TapsellNativeBannerManager].
   * Inflates the native layout template, registers the show listener, and binds the ad.
   *
   * @param activity The host activity.
   * @param id The unique ad unit ID.
   * @param ad The wrapper containing the zone ID and the ad ID.
   * @param container The [FrameLayout] where the ad will be rendered.
   * @param callback Listener for ad events.
   * @param onAdViewReady Callback triggered once the ad has been bound.
   */
  override fun drawAd(
    activity: Activity,
    id: String,
    ad: NativeAdInfo,
    container: FrameLayout,
    callback: NativeAdShowRequest,
    onAdViewReady: () -> Any?
  ) {


    // Inflates native_layout; the view ids from NativeLayoutIds are looked up inside that
    // template.
    val adLayout = TapsellNativeBannerManager.Builder()
      .setParentView(container)
      .withShowListener(NativeBannerShowListener(callback))
      .setContentViewTemplate(R.layout.native_layout)
      .setBannerId(NativeViewIds.bannerId)
      .setLogoId(NativeViewIds.logoId)
      .setTitleId(NativeViewIds.titleId)
      .setDescriptionId(NativeViewIds.descriptionId)
      .setCTAButtonId(NativeViewIds.ctaButtonId)
      .setSponsoredId(NativeViewIds.sponsoredId)
      .inflateTemplate(activity)

    // Binding needs the inflated layout, so it follows inflation. For banners ad.info holds the ad
    // id string; any other non-null type fails the cast.
    TapsellNativeBannerManager.bindAd(
      activity,
      adLayout,
      ad.zoneId,
      ad.info as String?
    )
    // Invoked only after bindAd returns, so the caller is told only once the ad is bound.
    onAdViewReady.invoke()
  }

  /**
   * Cleans up the provider state.
   */
  override fun destroyAd(id: String) {
    // Runs the base cleanup, then drops the id from pendingIds so no pending load for it is answered
    // later.
    super.destroyAd(id)
    pendingIds.remove(id)
  }

  // Banner ads need no extra setup once attached; the binding is only logged.
  override fun onViewsBound(container: FrameLayout, rootLayout: NativeAdView) {
    Tlog.trace("Legacy", "Native banner ad was bound.", "Views" to container.childCount)
  }

  /**
   * A single request's result: the ad id is kept under the request id, or the request fails.
   */
  fun handleAdAvailable(adId: String?, requestId: String, zoneId: String, listener: AdNetworkRequestListener) {
    if (adId != null) {
      loadedAds[requestId] = NativeAdInfo(zoneId, adId)
      listener.onSuccess(requestId)
    } else {
      listener.onFailure(requestId, "Ad id is null")
    }
  }

  fun notifyLoadError(listener: AdNetworkRequestListener, requestId: String, message: String?) =
    NativeAdLoadAction(this, listener, requestId, message, 0)()

  /**
   * A multi request's result answers the first pending request id.
   */
  fun onRequestSucceeded(zoneId: String, adId: String?, listener: AdNetworkRequestListener) =
    NativeAdLoadAction(this, listener, adId, zoneId, 1)()

  fun notifyMultiRequestError(listener: AdNetworkRequestListener, message: String?) {
    pendingIds.firstOrNull()?.let { id ->
      listener.onFailure(id, message ?: "")
      TapsellUtils.cpuExecutor(AdRemovalAction(this, id, 1))
    }
  }

}

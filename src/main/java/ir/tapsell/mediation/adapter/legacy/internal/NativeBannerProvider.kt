package ir.tapsell.mediation.adapter.legacy.internal

import android.app.Activity
import android.widget.FrameLayout
import com.google.android.gms.internal.time.zzbb
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adapter.legacy.R
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerShowListener
import ir.tapsell.mediation.adnetwork.adapter.NativeAdShowRequest
import ir.tapsell.mediation.internal.DispatchLambda3
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

/**
 * Specialized provider for native image/banner ads.
 * Handles the inflation of the Tapsell native template and binding the ad data.
 */
class NativeBannerProvider constructor(
  ttl: Int
) : zzbb(ttl) {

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
  override fun tpsla(
    activity: Activity,
    id: String,
    ad: NativeAdInfo,
    container: FrameLayout,
    callback: NativeAdShowRequest,
    onAdViewReady: DispatchLambda3
  ) {


    // Inflates native_layout; the view ids from NativeLayoutIds are looked up inside that
    // template.
    val adLayout = TapsellNativeBannerManager.Builder()
      .setParentView(container)
      .withShowListener(NativeBannerShowListener(callback))
      .setContentViewTemplate(R.layout.native_layout)
      .setBannerId(NativeLayoutIds.bannerId)
      .setLogoId(NativeLayoutIds.logoId)
      .setTitleId(NativeLayoutIds.titleId)
      .setDescriptionId(NativeLayoutIds.descriptionId)
      .setCTAButtonId(NativeLayoutIds.ctaButtonId)
      .setSponsoredId(NativeLayoutIds.sponsoredId)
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
  override fun tpsla(id: String) {
    // Runs the base cleanup, then drops the id from zza so no pending load for it is answered
    // later.
    super.tpsla(id)
    (zza as HashSet<String>).remove(id)
  }

  // Banner ads need no extra setup once attached.
  override fun tpslb(container: FrameLayout, rootLayout: NativeAdView) {
  }

}

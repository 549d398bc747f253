package ir.tapsell.mediation.adapter.legacy.internal

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdShowRequest
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

/**
 * Adapter implementation for legacy Native ads.
 * Dispatches requests to either [NativeBannerProvider] (for banners) or
 * [NativeVideoAdapter] (for videos) based on the ad requirement.
 */
class LegacyNativeAdapter(
  private val bannerProvider: NativeBannerProvider,
  private val videoProvider: NativeVideoAdapter,
  private val context: Context
) : NativeAdapter() {

  /**
   * Records which provider loaded each id so destroyAd and showAd reach the same one. Ids never
   * requested read as null and go to the banner provider.
   */
  private val isVideoById: MutableMap<String, Boolean> = LinkedHashMap()

  /**
   * Destroys the ad through the provider (video or banner) that loaded it.
   *
   * @param id The unique ad unit ID.
   */
  override fun destroyAd(id: String) {
    if (isVideoById[id] == true) {
      videoProvider.destroyAd(id)
    } else {
      bannerProvider.destroyAd(id)
    }
  }

  /**
   * Initiates a request for native ads based on the [AdapterRequest.Native] configuration.
   * Routes the request to the correct provider (video or banner) based on the ad type.
   *
   * @param adapterRequest The request data containing video requirements and available IDs.
   * @param requestHandle The handle used to signal request lifecycle events.
   */
  override fun requestNewAd(adapterRequest: AdapterRequest.Native, requestHandle: AdNetworkRequestListener) {
    val videoOnly = adapterRequest.videoOnly
    val requestOption = adapterRequest.options
    val id = adapterRequest.zoneId
    val adIters = adapterRequest.requestIds
    // Every id is marked before its task is queued, so a show or destroy that follows finds the
    // right provider.
    if (videoOnly) {
      // Several ids are loaded together by one LoadMultipleNativeAds task; a single id goes
      // through the per-id loop, and an empty list queues nothing.
      if (adIters.size > 1) {
        for (ad in adIters) {
          isVideoById[ad] = true
        }
        TapsellUtils.uiExecutor(LoadMultipleNativeAds(
          videoProvider, adIters, requestOption, context, id, requestHandle))
      } else for (adId in adIters) {
        isVideoById[adId] = true
        TapsellUtils.uiExecutor(LoadNativeVideoAd(videoProvider, requestOption, context, id, requestHandle, adId))
      }
    } else {
      // Same split for banners: several ids share one task, a single id gets its own.
      if (adIters.size > 1) {
        for (adId in adIters) {
          isVideoById[adId] = false
        }

        TapsellUtils.uiExecutor(AdTaskLambda(bannerProvider, adIters, context, id, requestHandle, 6))
      } else {
        for (adId in adIters) {
          isVideoById[adId] = false
          TapsellUtils.uiExecutor(AdTaskLambda(context, id, bannerProvider, requestHandle, adId, 5))
        }
      }
    }
  }

  /**
   * Routes the ad view display based on whether the loaded ad is a video or a banner.
   *
   * @param id The unique ad unit ID.
   * @param container The [NativeAdView] where the ad will be rendered.
   * @param activity The host activity.
   * @param callback Listener for ad events.
   */
  override fun showAd(id: String, container: NativeAdView, activity: Activity, callback: NativeAdShowRequest) {
    // Unknown ids fall to the banner provider, the same rule as destroyAd.
    if (isVideoById[id] == true) {
      videoProvider.showAd(id, container, activity, callback)
    } else {
      bannerProvider.showAd(id, container, activity, callback)
    }
  }

}

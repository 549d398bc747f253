package ir.tapsell.mediation.adapter.legacy.internal

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdShowRequest
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

/**
 * Adapter implementation for legacy Interstitial ads.
 * Requests an ad for each available request id and shows loaded ads through
 * the [LegacyAdRegistry].
 */
class LegacyInterstitialAdapter(
  private val context: Context
) : InterstitialAdapter() {

  /**
   * Shared by every request and show of this adapter, so showAd works through the same registry
   * that requestNewAd passes to its tasks.
   */
  private val requestManager = LegacyAdRegistry(AdType.INTERSTITIAL)

  /**
   * Initiates a request for a new interstitial ad by iterating through the provided IDs.
   *
   * @param adapterRequest The request data containing the request ids and the zone id.
   * @param requestHandle The handle used to signal success or failure back to the mediation core.
   */
  override fun requestNewAd(adapterRequest: AdapterRequest.Interstitial, requestHandle: AdNetworkRequestListener) {
    val adIters = adapterRequest.requestIds
    val id = adapterRequest.zoneId
    // One UI task per id, all sharing the same handle and zone; an empty list starts no load.
    for (adId in adIters) {
      TapsellUtils.uiExecutor(AdTaskLambda(context, id, requestManager, requestHandle, adId, 10))
    }
  }

  /**
   * Shows the ad with the given id through the [LegacyAdRegistry].
   */
  override fun showAd(id: String, activity: Activity, request: NativeAdShowRequest) {
    requestManager.show(activity, id, request)
  }
}

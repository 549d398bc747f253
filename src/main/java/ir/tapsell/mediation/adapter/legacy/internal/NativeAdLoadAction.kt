package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.core.internal.TapsellUtils

/**
 * With classId 0, a failure is reported for adId, with an empty message when zoneId is null. Any
 * other value answers the first pending id in pendingIds.
 */
class NativeAdLoadAction(private val bannerProvider: NativeBannerProvider, private val listener: AdNetworkRequestListener, private val adId: String?, private val zoneId: String?, private val classId: Int) : () -> Unit {
  override fun invoke() {
    when(classId) {
      0 -> {
        listener.onFailure(adId!!, if (zoneId != null) zoneId else "")
        TapsellUtils.cpuExecutor(AdRemovalAction(bannerProvider, adId, 1))
      }
      else -> {
        bannerProvider.pendingIds.firstOrNull()?.let {
          if (adId != null) {
            bannerProvider.loadedAds[it] = NativeAdInfo(zoneId!!, adId)
            listener.onSuccess(it)
            TapsellUtils.cpuExecutor(AdRemovalAction(bannerProvider, it, 1))
          } else {
            listener.onFailure(it, "Ad id is null")
            TapsellUtils.cpuExecutor(AdRemovalAction(bannerProvider, it, 1))
          }
        }
      }
    }
  }

}

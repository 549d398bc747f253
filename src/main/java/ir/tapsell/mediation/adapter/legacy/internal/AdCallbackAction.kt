/*
 * Turns a selector into one NativeAdShowRequest callback: 0 reports an impression, and any other
 * value reports a missing-ad failure.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.adnetwork.adapter.NativeAdShowRequest

class AdCallbackAction(private val listener: NativeAdShowRequest, private val classId: Int) : () -> Unit {
  override fun invoke() {
    when(classId) {
      0 -> {
        listener.onAdImpression()
      }
      else -> {
        listener.onAdFailed("Internal Error: No ad was found with the provided id.")
      }
    }
  }
}

/*
 * Empties a native ad view container when invoked; both selector branches call removeAllViews, so
 * classId has no effect.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

class ContainerClearAction(private val container: NativeAdViewContainer, private val classId: Int) : () -> Unit {
  override fun invoke() = when(classId) {
      0 -> {
        container.removeAllViews()
      }
      else -> {
        container.removeAllViews()
      }
    }
}

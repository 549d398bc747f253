/*
 * Controls playback of the TapsellNativeVideoAd held in a NativeAdInfo. classId 0 pauses it and 2
 * resumes it directly, while 1 and any other value log and queue those calls on the UI executor.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd

class VideoPlaybackAction(private val info: NativeAdInfo, private val classId: Int) : () -> Unit {
  override fun invoke() {
    when(classId) {
      0 -> {
        (info.info as TapsellNativeVideoAd).pauseVideo()
      }
      1 -> {
        // The pause is only queued here, so the log line below may print before the video actually
        // pauses.
        TapsellUtils.uiExecutor(VideoPlaybackAction(info, 0))
        Tlog.debug("Legacy", "observeLifeCycle: pauseVideo")
      }
      2 -> {
        (info.info as TapsellNativeVideoAd).resumeVideo()
      }
      else -> {
        TapsellUtils.uiExecutor(VideoPlaybackAction(info, 2))
        Tlog.debug("Legacy", "observeLifeCycle: playVideo")
      }
    }
  }

}

/*
 * Pauses or resumes one native video ad for a given activity name, with classId 0 as the pause
 * path and any other value as the resume path. Playback changes go through VideoPlaybackAction and
 * happen only when the held activity's simple class name equals that name.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.app.Activity
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd

/**
 * Pauses or resumes a native video ad when the named activity changes state.
 */
class NativeVideoLifecycleAction(
  private val adapter: NativeVideoAdapter,
  private val activity: Activity,
  private val adId: String,
  private val info: NativeAdInfo,
private val classId: Int
) :  (String) -> Unit {
  override fun invoke(activityName: String) {
  when(classId) {
    0 -> {
      val isPausing = (info.info as TapsellNativeVideoAd).adWrapper.isPaused()
      if (isPausing) {
        adapter.activeIds.add(adId)
      } else {
        adapter.activeIds.remove(adId)
        val cb = VideoPlaybackAction(info, 1)

        if (activity.javaClass.simpleName == activityName) {
          cb()
        }
      }
    }
    else -> {
      val isReturning = (info.info as TapsellNativeVideoAd).adWrapper.isVideoStarted()
      // An id left in activeIds by the pause path marks a video that was already paused, so it is
      // not resumed here.
      if (isReturning && !adapter.activeIds.contains(adId)) {
        val cb = VideoPlaybackAction(info, 3)
        if (activity.javaClass.simpleName == activityName) {
          cb()
        }

      }
    }
      }
  }
}

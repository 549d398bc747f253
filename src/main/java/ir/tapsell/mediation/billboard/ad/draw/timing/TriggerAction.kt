/*
 * Runs once the event a trigger waits for has fired. TriggerScheduler hands each element- or
 * video-relative trigger to a notifier wrapped in one of these. Invoking it either starts a timed
 * task through scheduleDelayed or runs the callback at once.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.mediation.billboard.internal.TimerOwner

internal class TriggerAction(
  private val triggerScheduler: TriggerScheduler,
  private val triggerTime: TriggerTime,
  private val state: TimerOwner,
  private val adId: String,
  private val callback: Runnable
) : () -> Unit {

  override operator fun invoke() {
    when (triggerTime) {
      is TriggerTime.ElementRelative -> {
        triggerScheduler.scheduleDelayed(triggerTime.id, state, adId, triggerTime.delay, callback)
      }
      else -> {
        val videoRelative = triggerTime as TriggerTime.VideoRelative
        // Only a Complete position waits out its own delay after the event; any other position
        // runs the callback immediately.
        when (videoRelative.position) {
          is TriggerTime.VideoRelative.PlaybackPosition.Complete -> {
            triggerScheduler.scheduleDelayed(
              videoRelative.id,
              state,
              adId,
              videoRelative.position.delay,
              callback
            )
          }
          else -> callback.run()
        }
      }
    }
  }
}

/**
 * The video playback events run a [TriggerAction] under this name.
 */
internal typealias TriggerCallback = TriggerAction

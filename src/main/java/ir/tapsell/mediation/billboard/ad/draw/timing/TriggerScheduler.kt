package ir.tapsell.mediation.billboard.ad.draw.timing

import coil.util._Bitmaps
import ir.tapsell.mediation.billboard.ad.element.ElementRegistry
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.AdStateRegistry2
import ir.tapsell.mediation.billboard.internal.BillboardProvider
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import ir.tapsell.mediation.billboard.internal.Element2
import ir.tapsell.mediation.billboard.internal.ListenerLambda
import ir.tapsell.mediation.billboard.internal.ProviderFactory
import ir.tapsell.mediation.billboard.internal.PlaybackPositionLambda
import ir.tapsell.mediation.billboard.internal.ScheduledTask2
import ir.tapsell.mediation.billboard.internal.TaggedElement
import ir.tapsell.mediation.billboard.internal.TagLambda
import ir.tapsell.mediation.billboard.internal.TimerCommand
import ir.tapsell.mediation.billboard.internal.TodoRunAction
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.sdk.CallbackUtils
import kotlin.UnsignedKt

/**
 * Links trigger times to element, video and ad-state events, and runs delayed callbacks through
 * stateFullScheduler, keyed by task id.
 */
internal class TriggerScheduler(
  private val adStateNotifier: AdStateNotifier,
  private val elementStateNotifier: ElementRegistry,
  private val videoPlaybackNotifier: AdStateRegistry2,
  private val stateFullScheduler: BillboardProvider
) {
  fun schedule(
    triggerTime: TriggerTime,
    adId: String,
    state: Element2,
    callback: Runnable
  ) {
    // Element-relative triggers wait for the element event first; the TriggerAction then starts
    // the delay.
    if (triggerTime is TriggerTime.ElementRelative) {
      val elementTag = triggerTime.elementTag
      when (triggerTime.state) {
        TriggerTime.ElementRelative.ElementRelativeState.Added -> {
          CallbackUtils.justDo(
              _Bitmaps.fetchOrCreate(adId, elementStateNotifier.addedListeners),
              TagLambda(
                0,
                elementTag,
                TriggerAction(
                  triggerScheduler = this,
                  triggerTime = triggerTime,
                  state = state,
                  adId = adId,
                  callback = callback
                )
              )
          )
        }
        TriggerTime.ElementRelative.ElementRelativeState.Bound -> {
          CallbackUtils.justDo(
              _Bitmaps.fetchOrCreate(adId, elementStateNotifier.boundListeners),
              ListenerLambda(
                elementTag,
                26,
                TriggerAction(
                  triggerScheduler = this,
                  triggerTime = triggerTime,
                  state = state,
                  adId = adId,
                  callback = callback
                )
              )
          )
        }
        TriggerTime.ElementRelative.ElementRelativeState.Disappeared -> {
          CallbackUtils.justDo(
              _Bitmaps.fetchOrCreate(adId, elementStateNotifier.disappearedListeners),
              TagLambda(
                1,
                elementTag,
                TriggerAction(
                  triggerScheduler = this,
                  triggerTime = triggerTime,
                  state = state,
                  adId = adId,
                  callback = callback
                )
              )
          )
        }
      }
    } else if (triggerTime is TriggerTime.VideoRelative) {
      val triggerAction = TriggerAction(
        triggerScheduler = this,
        triggerTime = triggerTime,
        state = state,
        adId = adId,
        callback = callback
      )

      val videoTag = triggerTime.videoTag
      val playbackPosition = triggerTime.position
      // If adId has no video with this tag, nothing is registered and the callback never runs;
      // with duplicate tags only the first match is used.
      videoPlaybackNotifier.videos[adId].orEmpty().firstOrNull { videoElement ->
        videoElement.tag == videoTag
      }?.let { videoElement ->
        videoElement.playbackEvents.wait(PlaybackPositionLambda(
            playbackPosition,
            videoElement,
            triggerAction
        ))
      }
    } else if (triggerTime is TriggerTime.Exact) {
      // Exact triggers wait for no event, so the delay starts now.
      scheduleDelayed(triggerTime.id, state, adId, triggerTime.delay, callback)
    }
  }

  fun scheduleDelayed(
    id: String,
    state: Element2,
    adId: String,
    delay: Time,
    callback: Runnable
  ) {
    // Cancelling first means a second schedule with the same id replaces the earlier task instead
    // of running alongside it.
    stateFullScheduler.cancel(id)
    stateFullScheduler.tasks[id] = ScheduledTask2(callback, UnsignedKt.now(), delay)
    // The timer action receives only the id, so it works on whatever entry is stored under that id
    // when it fires.
    stateFullScheduler.scheduler.schedule(delay, TodoRunAction(stateFullScheduler, id, 1))

    // Which lifecycle events can affect the timer depends on state; a state that is none of these
    // three registers no listeners.
    if (state == ProviderFactory.AD) {
      BillboardUtils.addToList(adStateNotifier.completeCallbacks, adId, TimerCommand(this, id, 0))
      BillboardUtils.addToList(adStateNotifier.shownCallbacks, adId, TimerCommand(this, id, 1))
      BillboardUtils.addToList(adStateNotifier.initCallbacks, adId, TimerCommand(this, id, 2))
    } else if (state == ProviderFactory.PAGE) {
      BillboardUtils.addToList(adStateNotifier.completeCallbacks, adId, TimerCommand(this, id, 6))
      BillboardUtils.addToList(adStateNotifier.expireCallbacks, adId, TimerCommand(this, id, 7))
      BillboardUtils.addToList(adStateNotifier.pagePauseCallbacks, adId, TimerCommand(this, id, 8))
      BillboardUtils.addToList(adStateNotifier.pageResumeCallbacks, adId, TimerCommand(this, id, 9))
    } else if (state is TaggedElement) {
      val taggedElement = state
      // These listeners are keyed by the element's id, while each TimerCommand carries the task
      // id.
      CallbackUtils.justDo(
          _Bitmaps.fetchOrCreate(adId, elementStateNotifier.removedListeners),
          TagLambda(
            2,
            taggedElement.id,
            TimerCommand(this, id, 3)
          )
      )
      CallbackUtils.justDo(
          _Bitmaps.fetchOrCreate(adId, elementStateNotifier.pausedListeners),
          ListenerLambda(
            taggedElement.id,
            27,
            TimerCommand(this, id, 4)
          )
      )
      CallbackUtils.justDo(
          _Bitmaps.fetchOrCreate(adId, elementStateNotifier.resumedListeners),
          ListenerLambda(
            taggedElement.id,
            28,
            TimerCommand(this, id, 5)
          )
      )
    }
  }
}

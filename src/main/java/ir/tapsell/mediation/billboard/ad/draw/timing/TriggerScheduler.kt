/*
 * Routes each trigger to the event source it waits on, and ties the timer it starts to an owner's
 * lifecycle. schedule branches on the TriggerTime kind. An element-relative trigger puts a
 * TriggerAction on the ad's appear, click or disappear relay, paired with the element tag. A
 * video-relative one attaches it to the playback wait of the matching video element, and an exact
 * one goes straight to scheduleDelayed. TriggerAction calls back into scheduleDelayed, so for
 * event-based triggers the delay only starts counting after the event fires.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.mediation.billboard.ad.element.ElementRegistry
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.VideoElementRegistry
import ir.tapsell.mediation.billboard.internal.BillboardProvider
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import ir.tapsell.mediation.billboard.internal.TimerOwner
import ir.tapsell.mediation.billboard.internal.MatchAction
import ir.tapsell.mediation.billboard.internal.ProviderFactory
import ir.tapsell.mediation.billboard.internal.PlaybackPositionLambda
import ir.tapsell.mediation.billboard.internal.TaggedElement
import ir.tapsell.mediation.billboard.internal.RemoveType
import ir.tapsell.mediation.billboard.internal.TimerCommand
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class TriggerScheduler(
  private val adStateNotifier: AdStateNotifier,
  private val elementStateNotifier: ElementRegistry,
  private val videoPlaybackNotifier: VideoElementRegistry,
  val stateFullScheduler: BillboardProvider
) {
  fun schedule(
    triggerTime: TriggerTime,
    adId: String,
    state: TimerOwner,
    callback: Runnable
  ) {
    if (triggerTime is TriggerTime.ElementRelative) {
      val elementTag = triggerTime.elementTag
      when (triggerTime.state) {
        TriggerTime.ElementRelative.State.APPEAR -> {
          // getOrPut creates the relay for this ad id on first use, so every trigger of the same
          // ad registers on one shared relay.
          elementStateNotifier.appearedRelay.getOrPut(adId) { BehaviorRelay() }.justDo(
              MatchAction(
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
        TriggerTime.ElementRelative.State.CLICK -> {
          elementStateNotifier.clickedRelay.getOrPut(adId) { BehaviorRelay() }.justDo(
              MatchAction(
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
        TriggerTime.ElementRelative.State.DISAPPEAR -> {
          elementStateNotifier.disappearedRelay.getOrPut(adId) { BehaviorRelay() }.justDo(
              MatchAction(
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
      // Built before the lookup, but only handed on if a video element with the tag is found
      // below.
      val triggerAction = TriggerAction(
        triggerScheduler = this,
        triggerTime = triggerTime,
        state = state,
        adId = adId,
        callback = callback
      )

      val videoTag = triggerTime.videoTag
      val playbackPosition = triggerTime.position
      // If the ad has no video elements, or none carries videoTag, nothing is registered and the
      // callback never runs. When several elements share the tag, only the first one is used.
      videoPlaybackNotifier.elements[adId].orEmpty().firstOrNull { videoElement ->
        videoElement.tag == videoTag
      }?.let { videoElement ->
        videoElement.lifecycleState2.wait(PlaybackPositionLambda(
            playbackPosition,
            videoElement,
            triggerAction,
            1
        ))
      }
    } else if (triggerTime is TriggerTime.Exact) {
      // Exact triggers start their delay at the moment schedule is called, with no event to wait
      // for.
      scheduleDelayed(triggerTime.id, state, adId, triggerTime.delay, callback)
    }
  }

  /**
   * Starts the named task and registers commands that remove, pause or resume it by the same id.
   * state decides which lifecycle events those commands hang on. An owner that is not AD, PAGE or
   * a TaggedElement gets a running task with no lifecycle hooks.
   */
  fun scheduleDelayed(
    id: String,
    state: TimerOwner,
    adId: String,
    delay: Time,
    callback: Runnable
  ) {
    // A second schedule with the same id replaces the earlier task instead of running alongside it.
    stateFullScheduler.schedule(id, callback, delay)

    // For an ad-owned timer, ad completion removes it, show pauses it and init resumes it; all
    // three lists are keyed by adId.
    if (state == ProviderFactory.AD) {
      BillboardUtils.addToList(adStateNotifier.completeCallbacks, adId, TimerCommand(this, id, RemoveType.REMOVE))
      BillboardUtils.addToList(adStateNotifier.showCallbacks, adId, TimerCommand(this, id, RemoveType.PAUSE))
      BillboardUtils.addToList(adStateNotifier.initCallbacks, adId, TimerCommand(this, id, RemoveType.RESUME))
    } else if (state == ProviderFactory.PAGE) {
      BillboardUtils.addToList(adStateNotifier.completeCallbacks, adId, TimerCommand(this, id, RemoveType.REMOVE))
      BillboardUtils.addToList(adStateNotifier.expireCallbacks, adId, TimerCommand(this, id, RemoveType.REMOVE))
      BillboardUtils.addToList(adStateNotifier.pagePauseCallbacks, adId, TimerCommand(this, id, RemoveType.PAUSE))
      BillboardUtils.addToList(adStateNotifier.pageResumeCallbacks, adId, TimerCommand(this, id, RemoveType.RESUME))
    } else if (state is TaggedElement) {
      val taggedElement = state
      elementStateNotifier.destroyedRelay.getOrPut(adId) { BehaviorRelay() }.justDo(
          MatchAction(
            taggedElement.tag,
            TimerCommand(this, id, RemoveType.REMOVE)
          )
      )
      elementStateNotifier.pausedRelay.getOrPut(adId) { BehaviorRelay() }.justDo(
          MatchAction(
            taggedElement.tag,
            TimerCommand(this, id, RemoveType.PAUSE)
          )
      )
      elementStateNotifier.activeRelay.getOrPut(adId) { BehaviorRelay() }.justDo(
          MatchAction(
            taggedElement.tag,
            TimerCommand(this, id, RemoveType.RESUME)
          )
      )
    }
  }
}

/**
 * The element drawer's name for the [TriggerScheduler] that shows and hides its elements.
 */
internal typealias TriggerResolver = TriggerScheduler

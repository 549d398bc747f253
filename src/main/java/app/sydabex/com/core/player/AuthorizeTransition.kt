/*
 * Decides whether the media item Media3 has just moved to may play, and then either lets it play
 * or blocks it. Ids in dailyQuotaMediaIds are checked through a suspending repository call, and
 * all others are evaluated locally against the cached policy state. Because the check can suspend,
 * the result is only applied while both the request id and the current media item still match. It
 * shares mutable state with PlayerController: the silent-gate id, the blocked flags,
 * lastAuthorizedIndex and preauthorizedMediaIds.
 */
package app.sydabex.com.core.player

import androidx.media3.common.Player
import app.sydabex.com.core.model.PlayerQueueEntry
import app.sydabex.com.core.notice.NoticeAction
import app.sydabex.com.core.policy.AccessAction
import app.sydabex.com.core.policy.AccessResolution
import app.sydabex.com.core.text.tx

import app.sydabex.com.core.policy.evaluateAccess
import app.sydabex.com.core.policy.toAccessSubject

/** Gates a Media3 transition through the access decision for the entry. */
internal suspend fun PlayerController.authorizeTransition(
    mediaId: String,
    entry: PlayerQueueEntry,
    requestId: Long,
    player: Player,
    shouldResume: Boolean,
    startPositionMs: Long,
    requestedIndex: Int,
) {
    // Quota-tracked ids go to authorizeStream. Other ids use a one-time snapshot of state, which
    // passes today's free single-play count.
    val decision = if (mediaId in dailyQuotaMediaIds) {
        accessPolicyRepository.authorizeStream(entry.toAccessSubject())
    } else {
        val state = accessPolicyRepository.state.value
        evaluateAccess(state, entry.toAccessSubject(), AccessAction.Stream, null, state.freeSinglePlaysToday)
    }
    // A newer transition bumps transitionAuthorizationId, and the player may also have moved on.
    // In either case a late decision must not pause, seek or post notices for the wrong item.
    if (
        requestId != transitionAuthorizationId ||
        player.currentMediaItem?.mediaId != mediaId
    ) return

    // The silent-gate marker is used once. It is cleared whatever the resolution is.
    val silent = silentGateMediaId == mediaId
    silentGateMediaId = null
    when (decision.resolution) {
        AccessResolution.Allowed,
        AccessResolution.Demo -> {
            blockedMediaId = null
            blockedRequiresLogin = false
            applyPreviewPolicy(decision.previewLimitMs, decision.message)
            // For a silent gate, the player's current playWhenReady decides whether to resume, and
            // the caller's shouldResume is ignored. Only silent gates seek back to
            // startPositionMs.
            val resume = if (silent) player.playWhenReady else shouldResume
            if (silent) {
                player.seekTo(startPositionMs)
                if (resume) {
                    // Fades back in when fading is enabled, otherwise cancels any running fade.
                    fader.resume()
                } else {
                    fader.cancel()
                }
            }
            completeAuthorizedTransition(player, mediaId = mediaId)
            if (resume) {
                player.playWhenReady = true
                player.play()
            }
        }
        AccessResolution.LoginRequired,
        AccessResolution.SubscriptionRequired -> {
            // Blank decision messages fall back to the localized default text, and each notice
            // carries a matching action.
            val currentIndex = lastAuthorizedIndex
            val requiresLogin = decision.resolution == AccessResolution.LoginRequired
            blockedRequiresLogin = requiresLogin
            if (requiresLogin) {
                noticeCenter.post(
                    decision.message.ifBlank {
                        tx("player.37c747", "برای پخش این محتوا ابتدا وارد حساب کاربری شوید.")
                    },
                    tx("player.32a81e", "ورود"),
                    NoticeAction.OpenAuth,
                )
            } else {
                noticeCenter.post(
                    decision.message.ifBlank {
                        tx("player.468a71", "برای ادامه پخش، اشتراک ویژه تهیه کنید.")
                    },
                    tx("player.3f0824", "خرید اشتراک"),
                    NoticeAction.OpenSubscription,
                )
            }
            player.playWhenReady = false
            if (silent) fader.cancel()
            // The player seeks back only if the last authorized index is a valid queue position
            // and differs from the blocked one. That entry's id goes into preauthorizedMediaIds
            // before the seek.
            if (currentIndex in queueEntries.indices && currentIndex != requestedIndex) {
                preauthorizedMediaIds.add(queueEntries[currentIndex].id)
                player.seekToDefaultPosition(currentIndex)
            }
        }
    }
    // The snapshot refreshes on both outcomes, but not when a stale result returned early.
    updateSnapshot()
}

/*
 * Checks whether a collection track may be streamed, using the repository's current state
 * synchronously rather than a suspending request, and chooses how to play it from the resolution.
 * An allowed track plays inside the full collection context, with shuffle and the configured
 * free-track limit. A track that requires a subscription plays alone, capped by the decision's
 * preview limit. Any other resolution still goes through performAccessDecision, but with nothing
 * to play. Every branch passes the same decision and auth entry route to performAccessDecision.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController

import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.CollectionStatus
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.model.PlaybackItem
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.policy.AccessAction
import app.sydabex.com.core.policy.PolicyResolution
import app.sydabex.com.core.policy.evaluateAccess
import app.sydabex.com.core.policy.toAccessSubject
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState

import kotlinx.coroutines.CoroutineScope

/**
 * Not a suspend function, so calling it needs no coroutine. safeIndex must be a valid index into
 * tracks, because the allowed branch reads tracks[safeIndex].
 */
internal fun checkCollectionPlaybackAccess(
    model: AccessPolicyViewModel,
    track: CollectionTrack,
    detail: CollectionDetail,
    safeIndex: Int,
    navController: NavHostController,
    alertState: GlobalBottomSheetAlertState,
    snackbarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope,
    playerController: PlayerController,
    tracks: List<CollectionTrack>,
    shuffle: Boolean,
) {
    // The access subject is built from both the track and its collection detail.
    val content = track.toAccessSubject(detail)
    // Evaluated against a snapshot of the repository state taken at call time, for the Stream
    // action at safeIndex. Later state changes do not alter this decision.
    val decision = evaluateAccess(
        model.repository._state.value,
        content,
        AccessAction.Stream,
        safeIndex,
        null,
    )
    // Read once, so the config values used below all come from this one snapshot of the view model
    // state.
    val state = model.state.value
    // Negative limits are clamped to zero, e.g. -2 becomes 0, while 3 stays 3.
    val freeTracksLimit = state.config.streamPolicy.freeTracksLimit.coerceAtLeast(0)
    // The else branch passes an empty onAllow, so resolutions other than Allowed and
    // RequiresSubscription start no playback from this function.
    when (decision.resolution) {
        // Plays tracks[safeIndex] rather than the track argument, with the whole list as its
        // context so the other tracks are queued around it, resume on, and the clamped
        // freeTracksLimit. previewOnly is true for any collection status other than Published.
        PolicyResolution.Allowed -> performAccessDecision(
            decision = decision,
            navController = navController,
            alertState = alertState,
            snackbarHostState = snackbarHostState,
            coroutineScope = coroutineScope,
            authEntryRoute = model.getAuthEntryRoute(),
            onAllow = {
                val selectedTrack = tracks[safeIndex]
                playerController.play(
                    PlaybackItem(
                        id = selectedTrack.id,
                        title = selectedTrack.title,
                        uri = selectedTrack.audioUrl,
                        artworkUrl = selectedTrack.artworkUrl,
                        subtitle = detail.artist.asPlaybackSubtitle(),
                        authorId = detail.artist.id,
                        authorName = detail.artist.name,
                        authorAvatarUrl = detail.artist.avatarUrl,
                        authorIsVerified = detail.artist.isVerified,
                        durationMs = selectedTrack.durationMs,
                        ownerPremiumDiscountPercent = selectedTrack.musicPremiumDiscountPercent,
                        previewOnly = detail.status != CollectionStatus.Published,
                    ),
                    collectionPlaybackContext(
                        detail = detail,
                        tracks = tracks,
                        selectedTrack = selectedTrack,
                        selectedIndex = safeIndex,
                        shuffle = shuffle,
                        resume = true,
                        freeTracksLimit = freeTracksLimit,
                    ),
                )
            },
        )

        // Plays only the given track, as a one-item context at index 0 with shuffle off, so the
        // rest of the collection is not queued. previewLimitMs from the decision bounds playback,
        // and freeTracksLimit is not passed.
        PolicyResolution.RequiresSubscription -> performAccessDecision(
            decision = decision,
            navController = navController,
            alertState = alertState,
            snackbarHostState = snackbarHostState,
            coroutineScope = coroutineScope,
            authEntryRoute = model.getAuthEntryRoute(),
            onAllow = {
                playerController.play(
                    PlaybackItem(
                        id = track.id,
                        title = track.title,
                        uri = track.audioUrl,
                        artworkUrl = track.artworkUrl,
                        subtitle = detail.artist.asPlaybackSubtitle(),
                        authorId = detail.artist.id,
                        authorName = detail.artist.name,
                        authorAvatarUrl = detail.artist.avatarUrl,
                        authorIsVerified = detail.artist.isVerified,
                        durationMs = track.durationMs,
                        ownerPremiumDiscountPercent = track.musicPremiumDiscountPercent,
                        previewOnly = detail.status != CollectionStatus.Published,
                    ),
                    collectionPlaybackContext(
                        detail = detail,
                        tracks = listOf(track),
                        selectedTrack = track,
                        selectedIndex = 0,
                        shuffle = false,
                        resume = true,
                        previewLimitMs = decision.previewLimitMs,
                    ),
                )
            },
        )

        else -> performAccessDecision(
            decision = decision,
            navController = navController,
            alertState = alertState,
            snackbarHostState = snackbarHostState,
            coroutineScope = coroutineScope,
            authEntryRoute = model.getAuthEntryRoute(),
            onAllow = {},
        )
    }
}
